/*
 * Starts the backend replacement, then builds MainActivity. It pumps the main looper until the
 * rvRecom list holds more than two child views, and only then reads the screen. It walks the decor
 * view tree for texts before drawing the same tree into a bitmap.
 */
package com.tellerel.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tellerel.core.activities.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the backend replacement, then the launcher activity under Robolectric;
 * prints the texts on screen and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    TestSupport.server();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // until runs the main looper in 10 ms steps for up to five seconds and throws if the app
    // crashed meanwhile. On a timeout it returns quietly, so the screenshot is still taken.
    TestSupport.until(() -> {
      View feed = main.findViewById(R.id.rvRecom);
      return feed != null && ((ViewGroup) feed).getChildCount() > 2;
    });
    View root = main.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    collect(root, texts);
    System.out.println("On screen:\n" + texts);
    // The bitmap takes the size of the decor view as laid out by setup. NATIVE graphics mode makes
    // draw render real pixels.
    Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      // PNG is lossless, so the quality value 100 has no effect.
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: target/screenshot.png");
  }

  private static void collect(View view, StringBuilder texts) {
    // A hidden view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("  ").append(((TextView) view).getText()).append('\n');
    // Children are visited depth first, in order, so texts are printed top to bottom as the tree
    // nests them.
    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
  }
}
