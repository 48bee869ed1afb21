/*
 * Part of the server stand-in (see StubServer): login, registration, passwords, profile, settings.
 */
package com.symevia.stubserver;

class AccountEndpoints {
	static void register() {
	}
}
