/*
 * Runs the launcher activity against ContentServer for about six seconds of wall-clock time. It
 * then lays out the window at 480 by 800 pixels, prints every visible non-empty text in tree
 * order, and saves a drawn PNG of the window. collectTexts walks the view tree depth first and
 * skips hidden subtrees.
 */
package com.belravel.nhl.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.nhl.mobile.features.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import contentserver.ContentServer;
import contentserver.TwitterStandIn;

/**
 * Starts the program as a device would: the content stand-in server, then the launcher activity
 * under Robolectric. It lets the feeds load, prints the texts on screen and writes
 * target/home.png. Run with: mvn -B test -Dtest=StartApp (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Uses the same start order as Screens.setUp, without loading Config here.
		TwitterStandIn.install();
		ContentServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Each round advances the main looper by 100 ms and sleeps 100 ms of real time, so looper
		// time keeps pace with the wall clock while the feeds load.
		for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(100);
		}
		View root = home.getWindow().getDecorView();
		// The size is fixed because there is no real display. The bitmap below has the same size,
		// so the whole window is drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("On screen:\n" + texts);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Drawing real pixels relies on the native graphics mode set on the class.
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		ContentServer.stop();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
		}
	}
}
