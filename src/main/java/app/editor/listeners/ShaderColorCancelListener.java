/*
 * Dialog button handler whose click does nothing; its constructor takes the activity but does not
 * keep it.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import team.uptech.motionviews.ui.MainActivity;

public class ShaderColorCancelListener implements DialogInterface.OnClickListener {

    public ShaderColorCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
