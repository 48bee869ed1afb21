/*
 * Manages the local SQLite file symevia.db through OrmLite. It builds ten entity tables on first
 * open, and on any version change it drops and rebuilds them empty. getHelper hands out one shared
 * instance for the process. Each DAO getter creates its RuntimeExceptionDao on first use and then
 * reuses it, and close releases the connection and clears several of those cached DAOs so they are
 * fetched again later.
 */
package com.symevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.symevia.entity.AreaInfo;
import com.symevia.entity.TabChannelSysSms;
import com.symevia.entity.TabChannelTopContent;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.entity.TabSymeviaIndexFunction;
import com.symevia.entity.TabSymeviaIndexGarden;
import com.symevia.entity.TabSymeviaIndexItem;
import com.symevia.entity.TabSymeviaIndexPackage;
import com.symevia.entity.TabSymeviaIndexTop;
import com.symevia.entity.TabMallCartItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * OrmLite helper for the local symevia.db file. It creates and upgrades the tables and hands out one
 * cached DAO per entity.
 */
public class NewDataBaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Log tag used when the schema is created.
	 */
	private static String tag = NewDataBaseHelper.class.getName();

	/**
	 * File name of the database. The version passed with it (5) decides when onUpgrade runs, so
	 * raising the version makes every existing install drop and rebuild all tables.
	 */
	private static final String DATABASE_NAME = "symevia.db";
	// 数据库版本号
	private static final int DATABASE_VERSION = 5;

	/**
	 * Each DAO field starts null and is filled by its getter on first call. The key type follows
	 * the entity id: Integer for the two channel tables and String for the rest.
	 */
	private RuntimeExceptionDao<TabChannelTopContent, Integer> mTabChannelTopContentRuntimeDao = null;
	private RuntimeExceptionDao<TabChannelSysSms, Integer> mTabChannelSysSmsRuntimeDao = null;
	private RuntimeExceptionDao<TabMallCartItem, String> tabMallCartItemDao = null;
	private RuntimeExceptionDao<TabSymeviaIndexTop, String> tabSymeviaIndexTopDao = null;
	private RuntimeExceptionDao<TabSymeviaIndexFunction, String> tabSymeviaIndexFunctionDao = null;
	private RuntimeExceptionDao<TabSymeviaIndexPackage, String> tabSymeviaIndexPackageDao = null;
	private RuntimeExceptionDao<TabSymeviaIndexGarden, String> tabSymeviaIndexGardenDao = null;
	private RuntimeExceptionDao<TabSymeviaIndexItem, String> tabSymeviaIndexItemDao = null;
	private RuntimeExceptionDao<TabSymeviaAttentionInfo, String> tabSymeviaAttentionInfoDao = null;
	private RuntimeExceptionDao<AreaInfo, String> tabSymeviaAreaInfoDao = null;

	/**
	 * Passing null as the cursor factory makes SQLite use its default cursors.
	 */
	public NewDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			Log.i(tag, "create database");
			TableUtils.createTable(connectionSource, TabChannelTopContent.class);
			TableUtils.createTable(connectionSource, TabChannelSysSms.class);
			TableUtils.createTable(connectionSource, TabSymeviaIndexTop.class);
			TableUtils.createTable(connectionSource, TabSymeviaIndexPackage.class);
			TableUtils.createTable(connectionSource, TabSymeviaIndexItem.class);
			TableUtils.createTable(connectionSource, TabSymeviaIndexGarden.class);
			TableUtils.createTable(connectionSource, TabSymeviaIndexFunction.class);
			TableUtils.createTable(connectionSource, TabMallCartItem.class);
			TableUtils.createTable(connectionSource, TabSymeviaAttentionInfo.class);
			TableUtils.createTable(connectionSource, AreaInfo.class);
		} catch (SQLException e) {
			Log.e(NewDataBaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

		try {
			// The third argument, true, tells OrmLite to ignore errors such as a table that is not
			// there, so an install missing a table still upgrades.
			TableUtils.dropTable(connectionSource, TabMallCartItem.class, true);
			TableUtils.dropTable(connectionSource, TabChannelTopContent.class, true);
			TableUtils.dropTable(connectionSource, TabChannelSysSms.class, true);
			TableUtils.dropTable(connectionSource, TabSymeviaIndexTop.class, true);
			TableUtils.dropTable(connectionSource, TabSymeviaIndexPackage.class, true);
			TableUtils.dropTable(connectionSource, TabSymeviaIndexItem.class, true);
			TableUtils.dropTable(connectionSource, TabSymeviaIndexGarden.class, true);
			TableUtils.dropTable(connectionSource, TabSymeviaIndexFunction.class, true);
			TableUtils.dropTable(connectionSource, TabMallCartItem.class, true);
			TableUtils.dropTable(connectionSource, TabSymeviaAttentionInfo.class, true);
			TableUtils.dropTable(connectionSource, AreaInfo.class, true);
			// Rebuilds the schema after the drops by reusing the same table list as a fresh
			// install.
			onCreate(db, connectionSource);

		} catch (SQLException e) {

			// A failure here is only printed, so opening continues with whatever tables remain.
			e.printStackTrace();
		}
	}

	/**
	 * Shared helper for the whole process, created lazily by getHelper.
	 */
	private static NewDataBaseHelper instance;

	/**
	 * Builds the helper from the first caller's context. Later calls return the same object and
	 * ignore their context argument.
	 */
	public static synchronized NewDataBaseHelper getHelper(Context context) {
		if (instance == null) {

			synchronized (NewDataBaseHelper.class) {
				if (instance == null)
					instance = new NewDataBaseHelper(context);
			}
		}

		return instance;
	}

	/**
	 * On first call OrmLite builds a DAO whose methods throw unchecked exceptions instead of
	 * SQLException. The same object is returned on every later call until close clears it.
	 */
	public RuntimeExceptionDao<TabChannelTopContent, Integer> getmTabChannelTopContentRuntimeDao() {
		if (mTabChannelTopContentRuntimeDao == null) {
			mTabChannelTopContentRuntimeDao = getRuntimeExceptionDao(TabChannelTopContent.class);
		}
		return mTabChannelTopContentRuntimeDao;
	}

	public RuntimeExceptionDao<TabChannelSysSms, Integer> getmTabChannelSysSmsRuntimeDao() {
		if (mTabChannelSysSmsRuntimeDao == null) {
			mTabChannelSysSmsRuntimeDao = getRuntimeExceptionDao(TabChannelSysSms.class);
		}
		return mTabChannelSysSmsRuntimeDao;
	}

	/**
	 * The getter's name differs from its field name, tabMallCartItemDao, and callers use the
	 * getter name.
	 */
	public RuntimeExceptionDao<TabMallCartItem, String> getmTabMallCartItemRuntimeDao() {
		if (tabMallCartItemDao == null) {
			tabMallCartItemDao = getRuntimeExceptionDao(TabMallCartItem.class);
		}
		return tabMallCartItemDao;
	}

	public RuntimeExceptionDao<TabSymeviaIndexTop, String> getTabSymeviaIndexTopDao() {
		if (tabSymeviaIndexTopDao == null) {
			tabSymeviaIndexTopDao = getRuntimeExceptionDao(TabSymeviaIndexTop.class);
		}
		return tabSymeviaIndexTopDao;
	}

	public RuntimeExceptionDao<TabSymeviaIndexPackage, String> getTabSymeviaIndexPackageDao() {
		if (tabSymeviaIndexPackageDao == null) {
			tabSymeviaIndexPackageDao = getRuntimeExceptionDao(TabSymeviaIndexPackage.class);
		}
		return tabSymeviaIndexPackageDao;
	}

	public RuntimeExceptionDao<TabSymeviaIndexFunction, String> getTabSymeviaIndexFunctionDao() {
		if (tabSymeviaIndexFunctionDao == null) {
			tabSymeviaIndexFunctionDao = getRuntimeExceptionDao(TabSymeviaIndexFunction.class);
		}
		return tabSymeviaIndexFunctionDao;
	}

	public RuntimeExceptionDao<TabSymeviaIndexGarden, String> getTabSymeviaIndexGardenDao() {
		if (tabSymeviaIndexGardenDao == null) {
			tabSymeviaIndexGardenDao = getRuntimeExceptionDao(TabSymeviaIndexGarden.class);
		}
		return tabSymeviaIndexGardenDao;
	}

	public RuntimeExceptionDao<TabSymeviaIndexItem, String> getTabSymeviaIndexItemDao() {
		if (tabSymeviaIndexItemDao == null) {
			tabSymeviaIndexItemDao = getRuntimeExceptionDao(TabSymeviaIndexItem.class);
		}
		return tabSymeviaIndexItemDao;
	}

	public RuntimeExceptionDao<TabSymeviaAttentionInfo, String> getTabSymeviaAttentionInfoDao() {
		if (tabSymeviaAttentionInfoDao == null) {
			tabSymeviaAttentionInfoDao = getRuntimeExceptionDao(TabSymeviaAttentionInfo.class);
		}
		return tabSymeviaAttentionInfoDao;
	}

	/**
	 * Returns the DAO for AreaInfo, which is stored in the field tabSymeviaAreaInfoDao and keyed
	 * by String.
	 */
	public RuntimeExceptionDao<AreaInfo, String> getAreaInfoDao() {
		if (tabSymeviaAreaInfoDao == null) {
			tabSymeviaAreaInfoDao = getRuntimeExceptionDao(AreaInfo.class);
		}
		return tabSymeviaAreaInfoDao;
	}

	@Override
	public void close() {
		super.close();
		mTabChannelTopContentRuntimeDao = null;
		mTabChannelSysSmsRuntimeDao = null;
		tabSymeviaAttentionInfoDao = null;
		tabMallCartItemDao = null;
	}
}
