/*
 * Callback that receives the offset of each step of a move.
 */
package com.symevia.uploadpicture.gestureview;

public interface MoveAnimationListener {

	public void onMove(float deltaX, float deltaY);
	
}
