/*
 * Part of the server stand-in (see StubServer): categories, product lists, search, the detail screens, reviews.
 */
package com.symevia.stubserver;

class BrowseEndpoints {
	static void register() {
	}
}
