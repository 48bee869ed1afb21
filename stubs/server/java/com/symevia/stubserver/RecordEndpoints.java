/*
 * Part of the server stand-in (see StubServer): orders, packages, reviews written, follows, points, recharges, farm and camera.
 */
package com.symevia.stubserver;

class RecordEndpoints {
	static void register() {
	}
}
