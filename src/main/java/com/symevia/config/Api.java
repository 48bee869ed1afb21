/*
 * Holds request addresses and builds the parameter maps for server calls, each as a new HashMap of
 * String values. Paging maps carry the count already loaded and the page size as decimal strings.
 * getProductListParam extends that paging map with category and sort fields.
 */
package com.symevia.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址和请求参数
 */
public class Api {

	/** 第三方登录 */
	public static String get_internetThirdPartyUserLogin_Uri_post() {
		return "https://api.shop.example/interface/thirdPartyUserLogin";
	}

	/** 首页 */
	public static Map<String, String> getIndexParam() {
		// A new empty map on each call, so callers may add to it.
		return new HashMap<String, String>();
	}

	/** 分页列表：num为已加载条数，pageSize为每页条数 */
	public static Map<String, String> getGoodsParam(int num, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		// Example: getGoodsParam(20, 10) gives num "20" and pageSize "10", asking for the rows
		// after the first 20.
		params.put("num", num + "");
		params.put("pageSize", pageSize + "");
		return params;
	}

	/** 分类商品列表，按orderField字段orderDirection(asc/desc)排序 */
	public static Map<String, String> getProductListParam(int num, int pageSize, String typeId, String orderField,
			String orderDirection) {
		// Starts from the paging map, so the list request carries num and pageSize too.
		Map<String, String> params = getGoodsParam(num, pageSize);
		params.put("FProductCategoryId", typeId);
		params.put("orderField", orderField);
		params.put("orderDirection", orderDirection);
		return params;
	}

	/** 抢鲜列表：date为已加载最后一条的修改日期，空为第一页 */
	public static Map<String, String> getPreRealseListParam(String date, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		// The date is put as given; following the contract above, an empty value asks for the
		// first page.
		params.put("FModifyDate", date);
		params.put("pageSize", pageSize + "");
		return params;
	}

	/** 详情 */
	public static Map<String, String> getGoodsDetailParam(String FId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FId", FId);
		return params;
	}

	/** 登录，password为MD5 */
	public static Map<String, String> getUserLoginParam(String userName, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("password", password);
		return params;
	}
}
