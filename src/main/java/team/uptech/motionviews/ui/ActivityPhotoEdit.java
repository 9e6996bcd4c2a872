/*
 * Runs a photo editing screen. It decodes the file named by the "imagepath" intent extra into two
 * image views. Four sliders then change saturation, contrast, brightness and hue, and two tap
 * handlers tint the view by cycling a color and a Porter-Duff blend mode. On release, each slider
 * redraws its cached source bitmap through a ColorMatrix and shows the result in photoView. The
 * four cached sources are shared state: loadPhoto and applyColorFilter clear them, so the next
 * release of a slider captures whatever the view shows then. onUp writes the shown bitmap back to
 * imagePath and returns that path as the activity result.
 */
package team.uptech.motionviews.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import appwala.personal.whatsappstickermaker.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.editor.listeners.ImageSaveBaseActivity;

import java.io.FileInputStream;

public class ActivityPhotoEdit extends ImageSaveBaseActivity
{
	public SeekBar saturationBar, contrastBar, brightnessBar,rotateColorBar;
	public ImageView photoView;

	/**
	 * Set only by a successful loadPhoto and cleared in onStop. When the activity resumes after
	 * being stopped, the file is decoded again and replaces whatever bitmap the sliders had
	 * produced.
	 */
	public boolean imageLoaded = false;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_edit);
		previewView = findViewById(R.id.ShareTitleBar);
		TextView txtTitle=(TextView)previewView.findViewById(R.id.tvTitle);
		txtTitle.setText("CREATE");

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Runs after setContentView and the displayMetrics setup, because loadPhoto looks up views
		// and reads displayMetrics.
		loadPhoto();

		bindSeekBars();
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Scales each RGB channel by contrast and adds brightness, leaving alpha unchanged; the color
	 * filter clamps results to 0..255. For example, contrast 1 with brightness -55 turns a red of
	 * 200 into 145, and contrast 2 turns it into 400, clamped to 255.
	 */
	public static Bitmap applyContrastBrightness(Bitmap src, float contrast, float brightness) {
		float[] array = new float[]{
				contrast, 0, 0, 0, brightness
				, 0, contrast, 0, 0, brightness
				, 0, 0, contrast, 0, brightness
				, 0, 0, 0, 1, 0
		};
		ColorMatrix cm = new ColorMatrix(array);

		Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(src, 0, 0, paint);

		return resultBitmap;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	public int colorIndex = 0;
	/**
	 * Color resources that onColor steps through; colorIndex selects the one applyColorFilter
	 * uses.
	 */
	public int[] colors = new int[]{R.color.Dark_Seagreen, R.color.Deep_Coral, R.color.Hot_Seagreen, R.color.Mango_Sorbet, R.color.white};

	public void onColor(View v)
	{
		// The index advances before use, so the first tap shows the second color. From index 4 it
		// goes to 5, which equals the length, and wraps to 0.
		colorIndex++;
		if (colorIndex >= colors.length)
			colorIndex = 0;

		findViewById(R.id.vColorTool).setBackgroundColor(getResources().getColor(colors[colorIndex]));

		applyColorFilter();
	}

	public int colorFilterIndex = 0;
	/**
	 * Blend modes cycled by onColorFilter and paired with the current color in applyColorFilter.
	 */
	public PorterDuff.Mode[] colorFilterModes = new PorterDuff.Mode[]
			{
					PorterDuff.Mode.ADD,
					PorterDuff.Mode.DARKEN,
					PorterDuff.Mode.MULTIPLY,
					PorterDuff.Mode.OVERLAY,
					PorterDuff.Mode.LIGHTEN,
					PorterDuff.Mode.SCREEN,
					PorterDuff.Mode.SRC,
					PorterDuff.Mode.DST,
			};

	public void onColorFilter(View v)
	{
		colorFilterIndex++;
		if (colorFilterIndex >= colorFilterModes.length)
			colorFilterIndex = 0;

		((TextView)findViewById(R.id.tvColorFilterToolName)).setText(colorFilterModes[colorFilterIndex].name());
		applyColorFilter();
	}

	public void onResume()
	{
		super.onResume();

		if (!imageLoaded)
			loadPhoto();
	}

	public void onShare(View v)
	{
		// Reloading from the file discards slider edits and the cached sources, then reattaches
		// the slider listeners.
		loadPhoto();
		bindSeekBars();
	}

	public void onStop()
	{
		super.onStop();
		imageLoaded = false;
	}

	public void onUp(View v)
	{
		Intent data = new Intent();
		// Takes the bitmap the sliders last produced, or the decoded file if no slider was used.
		// This assumes the drawable is a BitmapDrawable, as setImageBitmap makes it.
		Bitmap colorBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
		// Saves over the same path the image was read from, so the caller reads the edited image
		// at the path it passed in.
		saveBitmap(colorBitmap, imagePath);
		data.putExtra("imagepath", imagePath);
		this.setResult(RESULT_OK, data);
		finish();
	}
	public String imagePath;

	public final void loadPhoto()
	{
		String dirpath = getIntent().getStringExtra("com.imageeffects.crop.dirpath");
		String imagename = getIntent().getStringExtra("com.imageeffects.crop.imagename");
		photoView = (ImageView)findViewById(R.id.ivPhotoOriginal);
		// Clears the caches so that each slider's next release starts from the newly decoded
		// bitmap.
		saturationSourceBitmap = contrastSourceBitmap = brightnessSourceBitmap = rotateColorSourceBitmap = null;

		try
		{
			ImageView shareImage = (ImageView) findViewById(R.id.ivShare);
			imagePath = getIntent().getStringExtra("imagepath");
			// If opening or decoding fails, the exception is printed and imageLoaded stays false,
			// so the next onResume tries again.
			FileInputStream in = new FileInputStream(imagePath);
			Bitmap previewBitmap = BitmapFactory.decodeStream(in);
			in.close();

			int previewWidth = displayMetrics.widthPixels;

			RelativeLayout rlPhoto = (RelativeLayout)findViewById(R.id.rlPhoto);

			photoView.setImageBitmap(previewBitmap);

			shareImage.setImageBitmap(previewBitmap);

			imageLoaded = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void bindSeekBars()
	{
		saturationBar = (SeekBar)findViewById(R.id.sbSaturation);
		saturationBar.setOnSeekBarChangeListener(saturationListener);
		contrastBar = (SeekBar)findViewById(R.id.sbContrast);
		contrastBar.setOnSeekBarChangeListener(contrastListener);
		brightnessBar = (SeekBar)findViewById(R.id.sbBrightness);
		brightnessBar.setOnSeekBarChangeListener(brightnessListener);

		rotateColorBar = (SeekBar)findViewById(R.id.sbRotateColor);
		rotateColorBar.setOnSeekBarChangeListener(rotateColorListener);
	}

	/**
	 * Each slider's source is captured on its first release after a reset and reused afterwards.
	 * Moving one slider repeatedly therefore replaces its effect instead of stacking it.
	 */
	public Bitmap saturationSourceBitmap, contrastSourceBitmap, brightnessSourceBitmap;
	public SeekBar.OnSeekBarChangeListener saturationListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStartTrackingTouch(SeekBar sb)
		{
		}

		public void onProgressChanged(SeekBar sb, int val, boolean fromUser)
		{
		}

		public void onStopTrackingTouch(SeekBar sb)
		{
			// The cache is filled from the view, so it may already hold another slider's output if
			// that slider was released first.
			if (saturationSourceBitmap == null)
				saturationSourceBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

			// Progress 256 gives 1.0, the unchanged image; 128 gives 0.5, half saturation; 0 gives
			// grayscale.
			float sv = saturationBar.getProgress() / 256.0f;
			System.out.println("Saturation: " + String.valueOf(sv));

			ImageView iv = photoView;
			Bitmap src = saturationSourceBitmap;

			// Drawn into a fresh ARGB_8888 bitmap the size of the source, so the cached source
			// itself is never altered.
			Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Paint p = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(sv);
			p.setColorFilter(new ColorMatrixColorFilter(cm));
			c.drawBitmap(src, 0, 0, p);

			iv.setImageBitmap(b);
		}
	};



	public SeekBar.OnSeekBarChangeListener contrastListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStartTrackingTouch(SeekBar sb)
		{
		}

		public void onProgressChanged(SeekBar sb, int val, boolean fromUser)
		{
		}

		public void onStopTrackingTouch(SeekBar sb)
		{
			if (contrastSourceBitmap == null)
				contrastSourceBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

			// The raw progress is used as the multiplier: 1 leaves the image unchanged, 0 makes
			// every color channel black, and 2 doubles each channel before clamping.
			float cv = contrastBar.getProgress();
			System.out.println("Contrast: " + String.valueOf(cv));

			photoView.setImageBitmap(applyContrastBrightness(contrastSourceBitmap, cv, 0));
		}
	};

	public SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStartTrackingTouch(SeekBar sb)
		{
		}

		public void onProgressChanged(SeekBar sb, int val, boolean fromUser)
		{
		}

		public void onStopTrackingTouch(SeekBar sb)
		{
			if (brightnessSourceBitmap == null)
				brightnessSourceBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

			// Progress 255 gives an offset of 0; 200 gives -55, which darkens each channel by 55;
			// 300 gives +45.
			float bv = brightnessBar.getProgress() - 255f;
			System.out.println("Brightness: " + String.valueOf(bv));

			photoView.setImageBitmap(applyContrastBrightness(brightnessSourceBitmap, 1f, bv));
		}
	};


	public Bitmap rotateColorSourceBitmap = null;
	public SeekBar.OnSeekBarChangeListener rotateColorListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStartTrackingTouch(SeekBar sb)
		{
		}

		public void onProgressChanged(SeekBar sb, int val, boolean fromUser)
		{
		}

		public void onStopTrackingTouch(SeekBar sb)
		{
			if (rotateColorSourceBitmap == null)
				rotateColorSourceBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

			float sv = rotateColorBar.getProgress();
			System.out.println("Rotate Color by : " + String.valueOf(sv));

			ImageView iv = photoView;
			Bitmap src = rotateColorSourceBitmap;

			Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Paint p = new Paint();
			ColorMatrix cm = new ColorMatrix();
			// Rotates the hue about the blue axis (axis 2) by the progress taken as degrees,
			// mixing the red and green channels.
			cm.setRotate(2, sv);
			p.setColorFilter(new ColorMatrixColorFilter(cm));
			c.drawBitmap(src, 0, 0, p);

			iv.setImageBitmap(b);
		}
	};


	public void applyColorFilter()
	{
		// A new tint invalidates the cached slider sources, so the next slider release captures
		// the view's current bitmap.
		saturationSourceBitmap = null;
		contrastSourceBitmap = null;
		brightnessSourceBitmap = null;
		rotateColorSourceBitmap = null;

		int color = getResources().getColor(colors[colorIndex]);

		System.out.println("Mode : " + String.valueOf(colorFilterModes[colorFilterIndex].name()));

		// The filter is set on the view and replaces any earlier one. It blends the chosen color
		// over the displayed image without changing the bitmap the sliders cache.
		photoView.setColorFilter(new PorterDuffColorFilter(color, colorFilterModes[colorFilterIndex]));

	}
}
