package com.dordetix.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: runs the activity named by -Dactivity for -Dseconds of game time and prints the scene then shown. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		final Class<? extends BaseGameActivity> activityClass = Class.forName("com.dordetix.adventure." + System.getProperty("activity", "Main")).asSubclass(BaseGameActivity.class);
		final BaseGameActivity activity = Robolectric.buildActivity(activityClass).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Float.parseFloat(System.getProperty("seconds", "3")) * 1000)));
		System.out.println(activity.getEngine().getScene());
	}
}
