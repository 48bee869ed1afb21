package com.symevia.share.sms;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.R;

/**
 * Title bar of the SMS pages: the page title, and a search box below it when asked for.
 */
public class TitleLayout {

	public static LinearLayout create(Context context, boolean searchBar) {
		LinearLayout title = new LinearLayout(context);
		title.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(R.string.smssdk_choose_country);
		title.addView(text);
		if (searchBar) {
			EditText search = new EditText(context);
			search.setHint(R.string.smssdk_search);
			title.addView(search);
		}
		return title;
	}
}
