/*
 * Replaces the SurfaceView holder under Robolectric with one that draws into a bitmap. Tests reach
 * it through holder(). create sizes the bitmap and sends surfaceCreated and then surfaceChanged to
 * each registered callback. destroy sends surfaceDestroyed. lockCanvas returns null whenever the
 * bitmap field is null, which lets tests pull the surface away mid-frame.
 */
package com.eltaza.drinking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The phone's surface for a SurfaceView: a holder whose canvas draws into a bitmap. */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
	/**
	 * There is one holder per shadowed view, so the view and the test share the same callbacks and
	 * bitmap.
	 */
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public Holder holder() {
		return holder;
	}

	public static class Holder implements SurfaceHolder {
		/**
		 * Copy-on-write lets a callback add or remove callbacks while create or destroy is
		 * looping, and lets other threads register without locking.
		 */
		private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		/**
		 * Volatile so the render thread sees a test set it to null or back at once.
		 */
		public volatile Bitmap bitmap;

		/** The surface appears with the view's size, as the window system reports it. */
		public void create(int width, int height) {
			// ARGB_8888 gives a full-colour bitmap at the size the test passes in.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (Callback c : callbacks) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, 0, width, height);
			}
		}

		public void destroy() {
			// The bitmap stays set after destroy, so lockCanvas still hands out canvases until a
			// test clears it.
			for (Callback c : callbacks) {
				c.surfaceDestroyed(this);
			}
		}

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		/** Null once the surface is gone, as on the phone. */
		public Canvas lockCanvas() {
			// Reads the field once into a local, so a null written between the check and the
			// Canvas constructor cannot reach it.
			Bitmap surface = bitmap;
			return surface == null ? null : new Canvas(surface);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public Rect getSurfaceFrame() {
			// Needs create to have run first, since it reads the bitmap's size.
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		public Surface getSurface() {
			return null;
		}
	}
}
