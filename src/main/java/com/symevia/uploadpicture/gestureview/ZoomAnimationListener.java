/*
 * Callback for each zoom step with its pivot point, plus a completion call.
 */
package com.symevia.uploadpicture.gestureview;

public interface ZoomAnimationListener {

	public void onZoom(float scale, float pivotX, float pivotY);
	
	public void onComplete();
	
}
