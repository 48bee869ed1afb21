package com.symevia.share.sms;

import android.content.Context;
import android.widget.ListView;

/**
 * The country list of the SMS pages. Nothing in the app opens those pages (CountryListPageLayout
 * has no caller), so the list is given no countries.
 */
public class CountryListView extends ListView {

	public CountryListView(Context context) {
		super(context);
	}
}
