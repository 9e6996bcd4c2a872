/*
 * The activity to start comes from the start.activity property, or from the app's launch intent
 * when that property is empty, and start.extras adds string extras to it. Each screen is run
 * through the activity lifecycle, drawn to a PNG and printed as a view tree. The intent for the
 * next screen is the next activity started by the app, as recorded on the application's shadow.
 * The loop stops when no activity is started, when the intent resolves to nothing inside the app,
 * or after MAX_SCREENS screens.
 */
package app.stickers.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start tool (see README), not a test: surefire's default includes do not match its name, so
 * `mvn test` skips it; `-Dtest=StartApp` runs it. It starts the launcher activity, or the one named
 * by -Dstart.activity with the string extras of -Dstart.extras=key=value,..., takes it through
 * create, start and resume as Android would, saves a PNG of its window under target/screens/,
 * prints the ids and texts of its views, then does the same for each activity it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Cap on the number of screens followed, so activities that keep starting one another still
	 * end the run.
	 */
	private static final int MAX_SCREENS = 10;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("start.activity", "").trim();
		// With no start.activity set, the app's launcher intent is used; if the package has none,
		// that is null and no screen runs.
		Intent intent = name.isEmpty()
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		// Pairs are split on commas, so a value cannot contain one. A pair with no '=' or with '='
		// first is skipped, and only the key is trimmed: "a=1 , b=2" gives a as "1 " and b as "2".
		for (String pair : System.getProperty("start.extras", "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
			}
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// Clears the files of an earlier run, so the folder holds only this run's screens.
		for (File old : dir.listFiles()) {
			old.delete();
		}
		for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
			// Explicit intents name their component; implicit ones are resolved through the
			// package manager, and null means nothing in the app answers them.
			ComponentName component = intent.getComponent() != null ? intent.getComponent()
					: intent.resolveActivity(app.getPackageManager());
			if (component == null) {
				System.out.println("start: the app asks for an outside activity; stopping: " + intent);
				return;
			}
			System.out.println("start: screen " + screen + ": " + component.getClassName()
					+ (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
			Activity activity = run(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
			// For example, "1-SplashActivity.png" for the first screen.
			File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
			save(activity.getWindow().getDecorView(), png);
			System.out.println("start: saved " + png.getPath());
			System.out.println("start: views (id, text):");
			print(activity.getResources(), activity.getWindow().getDecorView());
			// The next activity the app started, or null, which ends the loop.
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	private static Activity run(Class<? extends Activity> type, Intent intent) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		System.out.println("start: create");
		Activity activity = controller.create().get();
		// As on Android, an activity that finishes in onCreate is not started or resumed.
		if (!activity.isFinishing()) {
			System.out.println("start: start, resume");
			// postCreate and visible attach and show the window as a running activity would, so
			// its decor view can be laid out and drawn.
			controller.start().postCreate(null).resume().visible();
		}
		// Runs work posted to the main looper, such as an activity starting another or finishing
		// itself.
		shadowOf(Looper.getMainLooper()).idle();
		if (activity.isFinishing()) {
			System.out.println("start: " + type.getSimpleName() + " finished");
		}
		return activity;
	}

	private static void save(View root, File png) throws Exception {
		// A decor view that was never laid out has zero size, which createBitmap rejects, so it is
		// measured and laid out at the display size first.
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			DisplayMetrics metrics = root.getResources().getDisplayMetrics();
			root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(Resources res, View view) {
		// Views that are not visible are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				// Ids that are not resource entries fall back to hex, for example "0x1".
				id = res.getResourceEntryName(view.getId());
			} catch (Resources.NotFoundException e) {
				id = "0x" + Integer.toHexString(view.getId());
			}
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		// A view with neither an id nor text prints nothing, but its children are still visited.
		if (!id.isEmpty() || !text.isEmpty()) {
			// Prints, for example, `  TextView title "Hello"`, or a dash in place of a missing id.
			System.out.println("  " + view.getClass().getSimpleName() + " " + (id.isEmpty() ? "-" : id)
					+ (text.isEmpty() ? "" : " \"" + text + "\""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(res, group.getChildAt(i));
			}
		}
	}
}
