/*
 * Decays a fling velocity by factor on each frame and reports the distance moved to a listener.
 */
package com.symevia.uploadpicture.gestureview;

public class FlingAnimation implements Animation {

	private float velocityX;
	private float velocityY;
	private float factor = 0.95f;
	private float threshold = 10.0f;
	private FlingAnimationListener listener;

	
	@Override
	public boolean update(GestureImageView view, long deltaTime) {
		// deltaTime is read as milliseconds. At a velocity of 1000 per second, a 16 ms frame moves
		// 16, and the velocity then drops to 950.
		float deltaXOld = (deltaTime / 1000f) * velocityX;
		float deltaYOld = (deltaTime / 1000f) * velocityY;

		velocityX *= factor;
		velocityY *= factor;

		// Both axes must stay above threshold, so a fling with either speed at or under 10 ends on
		// this frame.
		boolean shouldRepeat = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;
		
		if (listener != null) {
			listener.onMove(deltaXOld, deltaYOld);
			
			if (!shouldRepeat) {
				listener.onComplete();
			}
		}

		return shouldRepeat;
	}

	public void setVelocityX(float velocity) {
		velocityX = velocity;
	}

	public void setVelocityY(float velocity) {
		velocityY = velocity;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}
	
	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
