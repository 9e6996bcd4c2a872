// Stand-in for the anupam.acrylic EasyPaint paint app: a finger-paint screen with a colour and a
// brush width; save writes a PNG on a transparent background and returns its path as "PAINT_PATH".
package anupam.acrylic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EasyPaint extends Activity {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.WHITE};
    private static final int[] WIDTHS = {6, 12, 24};
    private int colorIndex, widthIndex;
    public PaintView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paintView = new PaintView(this);
        final Button color = new Button(this);
        final Button width = new Button(this);
        Button save = new Button(this);
        color.setText("Colour");
        width.setText("Width " + WIDTHS[0]);
        save.setText("Save");
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIndex = (colorIndex + 1) % COLORS.length;
                paintView.paint.setColor(COLORS[colorIndex]);
                color.setTextColor(COLORS[colorIndex]);
            }
        });
        width.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widthIndex = (widthIndex + 1) % WIDTHS.length;
                paintView.paint.setStrokeWidth(WIDTHS[widthIndex]);
                width.setText("Width " + WIDTHS[widthIndex]);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout tools = new LinearLayout(this);
        tools.addView(color);
        tools.addView(width);
        tools.addView(save);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tools);
        root.addView(paintView, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.setBackgroundColor(Color.LTGRAY);
        setContentView(root);
    }

    private void save() {
        File file = new File(getFilesDir(), "paint_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            paintView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("PAINT_PATH", file.getAbsolutePath()));
        finish();
    }

    /** Draws finger strokes into a transparent bitmap of its own size. */
    public static class PaintView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        Bitmap bitmap;
        Canvas canvas;

        public PaintView(Context context) {
            super(context);
            paint.setColor(COLORS[0]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(WIDTHS[0]);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        @Override
        protected void onDraw(Canvas c) {
            c.drawBitmap(bitmap, 0, 0, null);
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(e.getX(), e.getY());
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(e.getX(), e.getY());
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                path.lineTo(e.getX(), e.getY());
                canvas.drawPath(path, paint);
                path.reset();
            }
            invalidate();
            return true;
        }
    }
}
