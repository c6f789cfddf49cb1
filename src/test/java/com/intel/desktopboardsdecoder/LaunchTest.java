/*
 * Follows the app's start path: SplashVideo shows a video clip, and calling its completion
 * listener starts BoardDataUpdateActivity. That activity is already finishing once setup ends and
 * starts HomeScreen, which shows 17 series rows. Each step is built from the intent the previous
 * one started.
 */
package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchTest extends AppTest {
	@Test
	public void splashClipLeadsThroughUpdateActivityToHomeScreenRows() {
		SplashVideo splash = Robolectric.buildActivity(SplashVideo.class).setup().get();
		VideoView clip = (VideoView)((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0);
		// The listener is called directly instead of waiting for playback, with null as the player
		// argument.
		shadowOf(clip).getOnCompletionListener().onCompletion(null);

		Intent update = shadowOf(splash).getNextStartedActivity();
		assertEquals(BoardDataUpdateActivity.class.getName(), update.getComponent().getClassName());
		BoardDataUpdateActivity updateActivity = Robolectric.buildActivity(BoardDataUpdateActivity.class, update).setup().get();
		// Finishing during setup means the update activity decided on its own to move on.
		assertTrue(updateActivity.isFinishing());

		Intent home = shadowOf(updateActivity).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
		HomeScreen homeScreen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();
		assertEquals(17, find(homeScreen.getWindow().getDecorView(), HomeScreen.SeriesButton.class).size());
	}

}
