/*
 * Receives each step of a fling, then a completion call on its last frame.
 */
package com.symevia.uploadpicture.gestureview;

public interface FlingAnimationListener {

	public void onMove(float deltaX, float deltaY);
	
	public void onComplete();
	
}
