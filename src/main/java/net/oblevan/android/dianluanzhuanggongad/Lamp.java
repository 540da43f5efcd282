/*
 * Holds mutable state for one game object: a position, a bitmap, three int fields and a flag, each
 * read and written through a plain getter and setter with no checks.
 */
package net.oblevan.android.dianluanzhuanggongad;

import android.graphics.Bitmap;

public class Lamp {
	private int x;
	private int y;
	/**
	 * Starts false; the other fields start at 0 or null until their setters run.
	 */
	private boolean isLamp = false;
	private int curNum;
	private int wireCount;
	private int wireDirection;
	private Bitmap bitmap;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getCurNum() {
		return curNum;
	}

	public void setCurNum(int curNum) {
		this.curNum = curNum;
	}

	public int getWireCount() {
		return wireCount;
	}

	public void setWireCount(int wireCount) {
		this.wireCount = wireCount;
	}

	public int getWireDirection() {
		return wireDirection;
	}

	public void setWireDirection(int wireDirection) {
		this.wireDirection = wireDirection;
	}

	public boolean isLamp() {
		return isLamp;
	}

	public void setLamp(boolean isLamp) {
		this.isLamp = isLamp;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
