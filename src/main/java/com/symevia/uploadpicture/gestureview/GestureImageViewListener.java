/*
 * Callback for changes to the touch point, scale and position of the gesture image view.
 */
package com.symevia.uploadpicture.gestureview;

public interface GestureImageViewListener {

	public void onTouch(float x, float y);
	public void onScale(float scale);
	public void onPosition(float x, float y);

}
