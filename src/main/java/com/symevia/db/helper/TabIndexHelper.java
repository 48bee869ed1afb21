/*
 * Keeps five kinds of index data (function, garden, item, package, top), each in its own table
 * reached through its own DAO from NewDataBaseHelper. Each kind has the same four operations:
 * insert one, insert a list, delete all, and query all. Inserts use createIfNotExists, so an
 * object whose id is already stored leaves the stored row unchanged. To replace stored rows with
 * new values, call the matching deleteAll method before adding. Insert failures are printed and
 * swallowed, and query failures return null.
 */
package com.symevia.db.helper;

import android.content.Context;

import com.symevia.db.NewDataBaseHelper;
import com.symevia.entity.TabSymeviaIndexFunction;
import com.symevia.entity.TabSymeviaIndexGarden;
import com.symevia.entity.TabSymeviaIndexItem;
import com.symevia.entity.TabSymeviaIndexPackage;
import com.symevia.entity.TabSymeviaIndexTop;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class TabIndexHelper {
	/**
	 * Passed to NewDataBaseHelper.getHelper on every call; this helper keeps no DAO of its own
	 * between calls.
	 */
	private Context context;

	public TabIndexHelper(Context context) {
		this.context = context;
	}

	// ---------------------------------------------Func
	public void addFunction(TabSymeviaIndexFunction mTabSymeviaIndexFunction) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexFunctionDao()
					.createIfNotExists(mTabSymeviaIndexFunction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts in list order with no transaction. An exception stops the loop, keeping rows already
	 * inserted and skipping the rest. Items whose id is already present are skipped silently by
	 * createIfNotExists.
	 */
	public void addFunctionList(
			List<TabSymeviaIndexFunction> mTabSymeviaIndexFunctionList) {
		try {
			RuntimeExceptionDao<TabSymeviaIndexFunction, String> mTabSymeviaIndexFunctionRuntimeDao = NewDataBaseHelper
					.getHelper(context).getTabSymeviaIndexFunctionDao();
			for (TabSymeviaIndexFunction mTabSymeviaIndexFunction : mTabSymeviaIndexFunctionList) {
				mTabSymeviaIndexFunctionRuntimeDao.createIfNotExists(mTabSymeviaIndexFunction);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every row through queryAllFunction and deletes that list in one DAO call. A null
	 * result from a failed query, or an empty table, skips the delete. Unlike the add methods,
	 * this has no try block, so a failure during the delete reaches the caller.
	 */
	public void deleteAllFunction() {
		List<TabSymeviaIndexFunction> list = queryAllFunction();
		if (list != null && list.size() > 0) {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexFunctionDao()
					.delete(list);
		}
	}

	/**
	 * Returns null instead of an empty list when the query throws, which is why callers such as
	 * deleteAllFunction check for null.
	 */
	public List<TabSymeviaIndexFunction> queryAllFunction() {
		List<TabSymeviaIndexFunction> list = null;
		try {
			list = NewDataBaseHelper.getHelper(context)
					.getTabSymeviaIndexFunctionDao().queryForAll();
		} catch (Exception e) {
		}
		return list;
	}

	// ------------------garden------------------------------
	public void addGarden(TabSymeviaIndexGarden mTabSymeviaIndexGarden) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexGardenDao()
					.createIfNotExists(mTabSymeviaIndexGarden);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addGardenList(
			List<TabSymeviaIndexGarden> mTabSymeviaIndexGardenList) {
		try {
			RuntimeExceptionDao<TabSymeviaIndexGarden, String> mTabSymeviaIndexGardenRuntimeDao = NewDataBaseHelper
					.getHelper(context).getTabSymeviaIndexGardenDao();
			for (TabSymeviaIndexGarden mTabSymeviaIndexGarden : mTabSymeviaIndexGardenList) {
				mTabSymeviaIndexGardenRuntimeDao.createIfNotExists(mTabSymeviaIndexGarden);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same query-then-delete steps as deleteAllFunction, applied to the garden table; an error
	 * from delete is not caught here.
	 */
	public void deleteAllGarden() {
		List<TabSymeviaIndexGarden> list = queryAllGarden();
		if (list != null && list.size() > 0) {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexGardenDao()
					.delete(list);
		}
	}

	public List<TabSymeviaIndexGarden> queryAllGarden() {
		List<TabSymeviaIndexGarden> list = null;
		try {
			list = NewDataBaseHelper.getHelper(context)
					.getTabSymeviaIndexGardenDao().queryForAll();
		} catch (Exception e) {
		}
		return list;
	}

	// ------------------Item------------------------------
	public void addItem(TabSymeviaIndexItem mTabSymeviaIndexItem) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexItemDao()
					.createIfNotExists(mTabSymeviaIndexItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One DAO is fetched before the loop and reused for each item. Existing ids are skipped, and
	 * the loop stops at the first exception, as in addFunctionList.
	 */
	public void addItemList(List<TabSymeviaIndexItem> mTabSymeviaIndexItemList) {
		try {
			RuntimeExceptionDao<TabSymeviaIndexItem, String> mTabSymeviaIndexItemRuntimeDao = NewDataBaseHelper
					.getHelper(context).getTabSymeviaIndexItemDao();
			for (TabSymeviaIndexItem mTabSymeviaIndexItem : mTabSymeviaIndexItemList) {
				mTabSymeviaIndexItemRuntimeDao.createIfNotExists(mTabSymeviaIndexItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only the rows returned by queryAllItem; if that query fails it returns null and
	 * nothing is deleted.
	 */
	public void deleteAllItem() {
		List<TabSymeviaIndexItem> list = queryAllItem();
		if (list != null && list.size() > 0) {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexItemDao()
					.delete(list);
		}
	}

	public List<TabSymeviaIndexItem> queryAllItem() {
		List<TabSymeviaIndexItem> list = null;
		try {
			list = NewDataBaseHelper.getHelper(context)
					.getTabSymeviaIndexItemDao().queryForAll();
		} catch (Exception e) {
		}
		return list;
	}

	// ------------------Package------------------------------
	public void addPackage(TabSymeviaIndexPackage mTabSymeviaIndexPackage) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexPackageDao()
					.createIfNotExists(mTabSymeviaIndexPackage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addPackageList(List<TabSymeviaIndexPackage> mTabSymeviaIndexPackageList) {
		try {
			RuntimeExceptionDao<TabSymeviaIndexPackage, String> mTabSymeviaIndexPackageRuntimeDao = NewDataBaseHelper.getHelper(context).getTabSymeviaIndexPackageDao();
			for (TabSymeviaIndexPackage mTabSymeviaIndexPackage : mTabSymeviaIndexPackageList) {
				mTabSymeviaIndexPackageRuntimeDao.createIfNotExists(mTabSymeviaIndexPackage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAllPackage() {
		List<TabSymeviaIndexPackage> list = queryAllPackage();
		if (list != null && list.size() > 0) {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexPackageDao().delete(list);
		}
	}

	/**
	 * Returns null on query failure. An empty table yields an empty list, which deleteAllPackage
	 * also treats as nothing to delete.
	 */
	public List<TabSymeviaIndexPackage> queryAllPackage() {
		List<TabSymeviaIndexPackage> list = null;
		try {
			list = NewDataBaseHelper.getHelper(context).getTabSymeviaIndexPackageDao().queryForAll();
		} catch (Exception e) {
		}
		return list;
	}
	// ------------------Top------------------------------

	public void addTop(TabSymeviaIndexTop mTabSymeviaIndexTop) {
		try {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexTopDao().createIfNotExists(mTabSymeviaIndexTop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addTopList(
			List<TabSymeviaIndexTop> mTabSymeviaIndexTopList) {
		try {
			RuntimeExceptionDao<TabSymeviaIndexTop, String> mTabSymeviaIndexTopRuntimeDao = NewDataBaseHelper
					.getHelper(context).getTabSymeviaIndexTopDao();
			for (TabSymeviaIndexTop mTabSymeviaIndexTop : mTabSymeviaIndexTopList) {
				mTabSymeviaIndexTopRuntimeDao.createIfNotExists(mTabSymeviaIndexTop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same pattern: query all top rows, then delete them in one call only when the
	 * list is non-null and non-empty.
	 */
	public void deleteAllTop() {
		List<TabSymeviaIndexTop> list = queryAllTop();
		if (list != null && list.size() > 0) {
			NewDataBaseHelper.getHelper(context).getTabSymeviaIndexTopDao()
					.delete(list);
		}
	}

	public List<TabSymeviaIndexTop> queryAllTop() {
		List<TabSymeviaIndexTop> list = null;
		try {
			list = NewDataBaseHelper.getHelper(context)
					.getTabSymeviaIndexTopDao().queryForAll();
		} catch (Exception e) {
		}
		return list;
	}
}
