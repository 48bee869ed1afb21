/*
 * Stand-in for the SMS verification SDK's EventHandler (not served by Maven Central): receives
 * SMSSDK's events.
 */
package cn.smssdk;

public abstract class EventHandler {
	/** result is SMSSDK.RESULT_COMPLETE or RESULT_ERROR (data then a Throwable) */
	public abstract void afterEvent(int event, int result, Object data);
}
