/*
 * Declares a per-frame step for a GestureImageView; update returns whether the step should run
 * again.
 */
package com.symevia.uploadpicture.gestureview;

public interface Animation {

	public boolean update(GestureImageView view, long deltaTime);
	
}
