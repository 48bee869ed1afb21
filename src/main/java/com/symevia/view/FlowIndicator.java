package com.symevia.view;

/**
 * 
 * this Interface must be implemented by Indicators, which should show, how much
 * Views are inside the ViewFlow and which view is the current visible
 * View. All callbacks are called from the main UI thread.
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow. This method is called by the ViewFlow, when the
	 * Indicator is attached to it. Can be used, to get the count of views
	 * contained in ViewFlow.
	 * 
	 * Note: all callbacks are called from the main UI thread.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * Informs about the current scrolling position. May be used be Indicator,
	 * which are freely scrollable.
	 * 
	 * Note: all callbacks are called from the main UI thread.
	 * 
	 * @param h
	 *            the current horizontal scroll origin
	 * @param v
	 *            the current vertical scroll origin
	 * @param oldh
	 *            the previous horizontal scroll origin
	 * @param oldv
	 *            the previous vertical scroll origin
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
