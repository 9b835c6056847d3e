package com.eltaza.drinking.game;

/**
 * A place at the counter. x is the centre a guest walks to and y the line the guest stands on.
 */
public class Seat {
	private float mX;
	private float mY;
	private boolean mUsed;

	public Seat(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setUsed(boolean used) {
		mUsed = used;
	}

	public boolean isUsed() {
		return mUsed;
	}
}
