/*
 * Part of the server stand-in (see StubServer): the food log: records, pictures.
 */
package com.symevia.stubserver;

class FoodLogEndpoints {
	static void register() {
	}
}
