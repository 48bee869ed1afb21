/*
 * Turns a link's query parameters, or the same values passed in directly, into an Intent for the
 * screen they name. getIntentByUri reads type, bussid and http_url from the Uri and hands them to
 * getIntentByType. That method picks the target Activity by type and attaches the id or web
 * address as an extra.
 */
package com.symevia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.trinea.android.common.util.StringUtils;

import com.symevia.activity.BasePengListActivity;
import com.symevia.activity.BasePromotionActivity;
import com.symevia.activity.GardenInfoDetailActivity;
import com.symevia.activity.GoodItemDetailActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.PengCameraActivity;
import com.symevia.activity.PreReleaseListActivity;

public class URLUtil {
	public static Intent getIntentByUri(Context context,Uri url){
		// getQueryParameter returns null for a missing parameter, which getIntentByType treats as
		// absent.
		String type = url.getQueryParameter("type");
		String bussid = url.getQueryParameter("bussid");
		String http_url = url.getQueryParameter("http_url");

		return getIntentByType(context, type, bussid, http_url);
		
	}

	/**
	 * Type "0" opens the list screen when bussid is blank, and PengCameraActivity with FId
	 * otherwise. Type "1" ignores bussid. Types "2" to "4" need a non-blank bussid, and "5" needs
	 * a non-blank http_url. A null or unknown type, or a missing required value, falls through to
	 * HomeActivity; for example, type=2 with no bussid opens the home screen.
	 */
	public static Intent getIntentByType(Context context,String type,String bussid,String http_url){
		Intent intent = new Intent();
		if(null != type && type.equals("0")){
			//如果景点id为空，就到包含所有景点的景点列表界面
			if (StringUtils.isBlank(bussid)) {
				intent.setClass(context, BasePengListActivity.class);
			}else{
				intent.putExtra("FId", bussid);
				intent.setClass(context, PengCameraActivity.class);
			}
		}else if(null !=type && type.equals("1")){
			intent.setClass(context, PreReleaseListActivity.class);
		//单品
		}else if(null != type && type.equals("2") && !StringUtils.isBlank(bussid)){
			intent.setClass(context, GoodItemDetailActivity.class);
			intent.putExtra("FId", bussid); 
		}else if(null != type && type.equals("3") && !StringUtils.isBlank(bussid)){
			intent.setClass(context, PackageInfoDetailActivity.class);
			intent.putExtra("FId", bussid); 
		}else if(null != type && type.equals("4") && !StringUtils.isBlank(bussid)){
			intent.setClass(context, GardenInfoDetailActivity.class);
			intent.putExtra("FId", bussid);
		//跳转网页
		}else if(null != type && type.equals("5") && !StringUtils.isBlank(http_url)){
			intent.setClass(context, BasePromotionActivity.class);
			intent.putExtra("url", http_url);
		}else{
			intent.setClass(context, HomeActivity.class);
			intent.putExtra("toActivity", "HomeActivity");
		}
		
		return intent;
	}
}
