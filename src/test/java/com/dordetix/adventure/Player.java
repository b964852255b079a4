/*
 * Lets tests play a game activity under Robolectric without real time or a real screen. start
 * builds and resumes the activity, and play moves the paused main Looper's clock forward, running
 * every message that falls due; this is how repeating ticks posted to that Looper advance. touch
 * finds the render surface below the content view, scales camera-unit points to its pixels and
 * dispatches one MotionEvent. tap, drag and back are fixed sequences of such events, sent with no
 * clock advance between them.
 */
package com.dordetix.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;

/** Drives an activity as a user does: started as the start command starts it, touched on its render surface, Back, time. */
final class Player {
	private Player() {
	}

	static <T extends BaseGameActivity> T start(final Class<T> pActivityClass) {
		// setup() takes the activity through create, start, post-create, resume and visible before
		// it is returned.
		return Robolectric.buildActivity(pActivityClass).setup().get();
	}

	static void play(final double pSeconds) {
		// The cast truncates, so 0.5 becomes 500 ms and any fraction of a millisecond is dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/**
	 * Depth-first in child order: returns the first match, or null when the tree has none, which
	 * also covers a null view.
	 */
	static RenderSurfaceView surface(final View pView) {
		if (pView instanceof RenderSurfaceView) {
			return (RenderSurfaceView) pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				final RenderSurfaceView found = surface(((ViewGroup) pView).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** One touch event with a pointer (ids 0, 1, ...) at each of the given camera points, {x, y} each. */
	static void touch(final BaseGameActivity pActivity, final int pAction, final float[]... pPoints) {
		// Requires a RenderSurfaceView somewhere under the content view.
		final View view = surface(pActivity.findViewById(android.R.id.content));
		final Camera camera = pActivity.getEngine().getCamera();
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pPoints.length];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pPoints.length];
		for (int i = 0; i < pPoints.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Camera units become view pixels by the size ratio alone, with no camera offset
			// added. With a 1280-wide camera on a 640-pixel view, x 140 becomes 70.
			coords[i].x = pPoints[i][0] * view.getWidth() / camera.getWidth();
			coords[i].y = pPoints[i][1] * view.getHeight() / camera.getHeight();
		}
		final long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and pAction is passed unchanged, so a pointer
		// index for a second finger's down or up must already be encoded in it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pPoints.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, new float[] { pX, pY });
		touch(pActivity, MotionEvent.ACTION_UP, new float[] { pX, pY });
	}

	/** Down at the first point, a move to the second, up there. */
	static void drag(final BaseGameActivity pActivity, final float pX, final float pY, final float pToX, final float pToY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, new float[] { pX, pY });
		touch(pActivity, MotionEvent.ACTION_MOVE, new float[] { pToX, pToY });
		touch(pActivity, MotionEvent.ACTION_UP, new float[] { pToX, pToY });
	}

	static void back(final BaseGameActivity pActivity) {
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
