package com.intel.desktopboardsdecoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.intel.android.lib.AppMetrics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that start the app: each starts as a new process would, with no metrics
 * singleton left from an earlier test (the test classes load the app lazily, after this).
 */
public abstract class AppTest {
	@Before
	public void newProcess() {
		// The field is found by name, so this string must match the field AppMetrics holds its
		// singleton in.
		ReflectionHelpers.setStaticField(AppMetrics.class, "_instance", null);
	}

	static BoardsDecoderApplication app() {
		return (BoardsDecoderApplication)RuntimeEnvironment.getApplication();
	}

	// the views of a type under root, in drawing order
	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Pre-order: a view comes before its children, so index 0 is the outermost match.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup)root).getChildAt(i), type));
			}
		}
		return found;
	}

	// the strings a view draws, in order
	static List<String> drawnText(View view) {
		final List<String> drawn = new ArrayList<String>();
		// createBitmap rejects a zero size, which a view not yet laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Only this drawText overload is recorded. Text drawn through other overloads is
				// not captured.
				drawn.add(text);
			}
		});
		return drawn;
	}
}
