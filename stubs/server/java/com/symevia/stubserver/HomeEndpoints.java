/*
 * Part of the server stand-in (see StubServer): the home tab: findIndexList, findIndexProductItem, and the version check.
 */
package com.symevia.stubserver;

class HomeEndpoints {
	static void register() {
	}
}
