package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashClipLeadsThroughUpdateActivityToHomeScreenRows() {
		SplashVideo splash = Robolectric.buildActivity(SplashVideo.class).setup().get();
		VideoView clip = (VideoView)((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(clip).getOnCompletionListener().onCompletion(null);

		Intent update = shadowOf(splash).getNextStartedActivity();
		assertEquals(BoardDataUpdateActivity.class.getName(), update.getComponent().getClassName());
		BoardDataUpdateActivity updateActivity = Robolectric.buildActivity(BoardDataUpdateActivity.class, update).setup().get();
		assertTrue(updateActivity.isFinishing());

		Intent home = shadowOf(updateActivity).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
		HomeScreen homeScreen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();
		List<View> rows = new ArrayList<View>();
		collect(homeScreen.getWindow().getDecorView(), HomeScreen.SeriesButton.class, rows);
		assertEquals(17, rows.size());
	}

	static <T extends View> void collect(View view, Class<T> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				collect(((ViewGroup)view).getChildAt(i), type, found);
			}
		}
	}
}
