/*
 * A page whose title bar is built with searchBar set to true, with a country list below it.
 */
package com.symevia.share.sms;

import android.content.Context;
import android.widget.LinearLayout;

public class CountryListPageLayout extends BasePageLayout
{
	public CountryListPageLayout(Context c)
	{
	    super(c, true);
	}
	
	
	@Override
	protected void onCreateContent(LinearLayout layout)
	{
    CountryListView countryList = new CountryListView(context);
    countryList.setId(1881145362);
    // Height WRAP_CONTENT with weight 1 lets the list take the space left under the title bar.
    LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    countryList.setLayoutParams(listParams);
    layout.addView(countryList);
	}
	
}
