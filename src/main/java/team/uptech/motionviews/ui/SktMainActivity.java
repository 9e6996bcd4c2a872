package team.uptech.motionviews.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.editor.listeners.ImageSaveBaseActivity;

/**
 * Sketch screen: shows the PNG named by "imagepath" as a pencil sketch; done writes the sketch
 * over that file and returns its path as "imagepath", like ActivityPhotoEdit.
 */
public class SktMainActivity extends ImageSaveBaseActivity
{
	public String imagePath;
	public Bitmap sketchBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		imagePath = getIntent().getStringExtra("imagepath");
		Bitmap source = BitmapFactory.decodeFile(imagePath);
		// No result is set, so the caller receives RESULT_CANCELED.
		if (source == null)
		{
			finish();
			return;
		}
		sketchBitmap = sketch(source);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button done = new Button(this);
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent data = new Intent();
				data.putExtra("imagepath", saveBitmap(sketchBitmap, imagePath));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(done);
		ImageView preview = new ImageView(this);
		preview.setImageBitmap(sketchBitmap);
		root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
	}

	/**
	 * Pencil sketch: grey value colour-dodged with its blurred negative, keeping the alpha.
	 */
	public static Bitmap sketch(Bitmap src)
	{
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		int[] grey = new int[px.length];
		int[] neg = new int[px.length];
		for (int i = 0; i < px.length; i++)
		{
			int c = px[i];
			// Grey weights 0.299, 0.587 and 0.114 in integer thousandths. White gives 255000 /
			// 1000 = 255.
			grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
			neg[i] = 255 - grey[i];
		}
		// One thirtieth of the shorter side, at least 2. E.g. 600x900 gives r = 20.
		int r = Math.max(2, Math.min(w, h) / 30);
		// Two 1-D passes make a box blur: first along each row (step 1, rows w apart), then along
		// each column (step w, columns 1 apart).
		neg = boxBlur(boxBlur(neg, w, h, r, 1, w), h, w, r, w, 1);
		for (int i = 0; i < px.length; i++)
		{
			// Colour dodge, capped at 255. neg 255 would divide by zero, so it maps straight to
			// white. E.g. grey 100 and neg 100 give 25500 / 155 = 164.
			int v = neg[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - neg[i]));
			px[i] = Color.argb(Color.alpha(px[i]), v, v, v);
		}
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Blurs each of the lines lines of length len, whose items lie step apart and start lineStep apart. */
	static int[] boxBlur(int[] in, int len, int lines, int r, int step, int lineStep)
	{
		int[] out = new int[in.length];
		for (int l = 0; l < lines; l++)
		{
			int base = l * lineStep;
			for (int i = 0; i < len; i++)
			{
				int sum = 0, n = 0;
				// The window is clipped at the line ends. n counts only the samples taken, so edge
				// pixels average fewer values.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++)
					sum += in[base + k * step];
				out[base + i * step] = sum / n;
			}
		}
		return out;
	}
}
