/*
 * Part of the server stand-in (see StubServer): basket, checkout, addresses, areas and payment.
 */
package com.symevia.stubserver;

class CartEndpoints {
	static void register() {
	}
}
