/*
 * Draws a MyTextView into a real ARGB bitmap with Robolectric's native graphics at xxhdpi and
 * finds the outline by colour. Strongly red pixels count as stroke and strongly blue ones as fill.
 * The label is measured with no limits and laid out at exactly its measured size, so the bitmap
 * holds the whole label and nothing else.
 */
package com.fenlaria.mgr;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 12: an outlined label, drawn into real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class MyTextViewTest {
	@Test
	public void strokeIsDrawnUnderTheFillAroundTheText() {
		MyTextView label = new MyTextView(RuntimeEnvironment.getApplication());
		label.setText("HI");
		label.setMyStroke(1, 0, 0, 8);
		label.setMyColor(0, 0, 1);
		label.setMyShadow(0, 0, 0, 0, 0, 0, 0);
		label.setMyFontName("sans-serif");
		// UNSPECIFIED in both directions lets the text choose its own width and height.
		label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
		label.draw(new Canvas(bitmap));

		Rect red = new Rect();
		Rect blue = new Rect();
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				// Pixels where red and blue blend fail both tests: red 150 with blue 150 counts
				// for neither, so antialiased edges do not widen either box.
				if (Color.red(pixel) > 200 && Color.blue(pixel) < 60) red.union(x, y, x + 1, y + 1);
				if (Color.blue(pixel) > 200 && Color.red(pixel) < 60) blue.union(x, y, x + 1, y + 1);
			}
		}
		assertTrue("fill over the stroke", !blue.isEmpty());
		// The comparisons are strict, so the red box must reach at least one pixel past the blue
		// box on every side.
		assertTrue("stroke around the fill: " + red + " " + blue, red.left < blue.left && red.right > blue.right
				&& red.top < blue.top && red.bottom > blue.bottom);
	}
}
