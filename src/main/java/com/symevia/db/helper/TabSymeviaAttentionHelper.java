/*
 * Saves, removes and looks up attention records through the attention DAO from NewDataBaseHelper.
 * Inserts use createIfNotExists, so a record whose id is already stored is not overwritten. Write
 * failures are printed and swallowed, and a failed query returns null.
 */
package com.symevia.db.helper;

import android.content.Context;

import com.symevia.db.NewDataBaseHelper;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.Map;

public class TabSymeviaAttentionHelper {
	private Context context;

	public TabSymeviaAttentionHelper(Context context) {
		this.context = context;
	}


	// ---------------------------------------------Attention
	public void add(TabSymeviaAttentionInfo mTabSymeviaAttentionInfo) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaAttentionInfoDao()
					.createIfNotExists(mTabSymeviaAttentionInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts records one at a time with no transaction. An exception stops the loop, keeping
	 * earlier records and skipping the rest.
	 */
	public void addList(List<TabSymeviaAttentionInfo> mTabSymeviaAttentionInfoList) {
		try {
			RuntimeExceptionDao<TabSymeviaAttentionInfo, String> mTabSymeviaAttentionInfoRuntimeDao = NewDataBaseHelper
					.getHelper(context).getTabSymeviaAttentionInfoDao();
			for (TabSymeviaAttentionInfo mTabSymeviaAttentionInfo : mTabSymeviaAttentionInfoList) {
				mTabSymeviaAttentionInfoRuntimeDao.createIfNotExists(mTabSymeviaAttentionInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(TabSymeviaAttentionInfo mTabSymeviaAttentionInfo) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaAttentionInfoDao()
					.delete(mTabSymeviaAttentionInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes each record by its id; a record with no stored row deletes nothing, and a failure
	 * skips the remaining records.
	 */
	public void deleteList(List<TabSymeviaAttentionInfo> mTabSymeviaAttentionInfoList) {
		try {
			RuntimeExceptionDao<TabSymeviaAttentionInfo, String> mTabSymeviaAttentionInfoRuntimeDao = NewDataBaseHelper
					.getHelper(context).getTabSymeviaAttentionInfoDao();
			for (TabSymeviaAttentionInfo mTabSymeviaAttentionInfo : mTabSymeviaAttentionInfoList) {
				mTabSymeviaAttentionInfoRuntimeDao.delete(mTabSymeviaAttentionInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every map entry is an equality test and all of them must hold; for example, two entries
	 * match only rows that have both values. Returns null on failure.
	 */
	public List<TabSymeviaAttentionInfo> queryByField(Map<String, Object> fieldValues) {
		List<TabSymeviaAttentionInfo> list = null;
		try
		{
			list = NewDataBaseHelper.getHelper(context).getTabSymeviaAttentionInfoDao().queryForFieldValues(fieldValues);
		} catch (Exception e) {
		}
		return list;
	}
}
