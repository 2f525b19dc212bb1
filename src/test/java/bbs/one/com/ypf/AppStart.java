/*
 * Runs the app's start-up under Robolectric as a plain Java program. main hands the single test to
 * JUnit. The test gives a fixed Hangzhou location, launches the app and lets it run for a while,
 * then prints the screen it ended on and the city data held in TempData. writePng draws that
 * screen to a PNG, laying the content view out at a fixed 720 by 1280 first, so the picture always
 * has the same size.
 */
package bbs.one.com.ypf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import bbs.one.com.ypf.bean.TempData;

/**
 * The app's start command (see README): the server stand-in on this machine, then the launcher
 * under Robolectric, following the screens the app starts; prints the screen and the city it located,
 * and writes the screen's PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppRunner {

	public static void main(String[] args) {
		// Each failure's stack trace is printed, and the exit code is 0 only when every test
		// passed, so a calling script can check it.
		Result result = JUnitCore.runClasses(AppStart.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		giveLocation(30.2741, 120.1551, "浙江省", "杭州市");
		Activity shown = launch();
		idle(2000);
		System.out.println("Showing: " + shown.getClass().getName());
		System.out.println("Located in: " + TempData.city + " (ids " + TempData.cityId + ", " + TempData.provinceId + ")");
		// The output path can be set with the ypf.screen system property, for example
		// -Dypf.screen=out/a.png; otherwise it is target/screen.png under the working directory.
		File png = new File(System.getProperty("ypf.screen", "target/screen.png"));
		writePng(shown, png);
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	static void writePng(Activity activity, File png) throws Exception {
		View root = activity.findViewById(android.R.id.content);
		int width = 720;
		int height = 1280;
		// Measuring with EXACTLY and laying out at 0,0 to 720,1280 gives the root that exact size,
		// whatever the test device's configuration.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the folder so that the stream below can open the file in it.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
