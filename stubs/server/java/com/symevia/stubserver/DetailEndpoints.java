/*
 * Part of the server stand-in (see StubServer): the package, garden and pre-release screens, the
 * encyclopedia and the pages they open.
 */
package com.symevia.stubserver;

class DetailEndpoints {
	static void register() {
	}
}
