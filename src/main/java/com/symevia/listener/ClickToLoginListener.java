/*
 * Two empty callbacks for login and registration that callers can override.
 */
package com.symevia.listener;

public class ClickToLoginListener {
	public void toLogin(){};
	public void toRegister(){};
}
