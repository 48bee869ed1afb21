/*
 * Keeps shopping cart items in a local table through the cart DAO from NewDataBaseHelper, with
 * insert, delete by object, id or list, update, lookups and a count. Inserts use
 * createIfNotExists, so adding an item whose id is already stored leaves that row as it is;
 * changes have to go through update. Most methods print and swallow write failures, and return
 * null, false, an empty list or 0 when a read fails. deleteAll has no try block.
 */
package com.symevia.db.helper;

import android.content.Context;

import com.symevia.db.NewDataBaseHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.util.Tool;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabMallCartItemHelper {
    private Context context;

    public TabMallCartItemHelper(Context context) {
        this.context = context;
    }

    // ---------------------------------------------CART ITEM
    public void add(TabMallCartItem mTabMallCartItem) {
        try {
            NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                    .createIfNotExists(mTabMallCartItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds in list order with no transaction. Items whose id already exists are skipped, and the
     * first exception ends the loop.
     */
    public void addList(List<TabMallCartItem> mTabMallCartItemList) {
        try {
            RuntimeExceptionDao<TabMallCartItem, String> mTabMallCartItemRuntimeDao = NewDataBaseHelper
                    .getHelper(context).getmTabMallCartItemRuntimeDao();
            for (TabMallCartItem mTabMallCartItem : mTabMallCartItemList) {
                mTabMallCartItemRuntimeDao.createIfNotExists(mTabMallCartItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(TabMallCartItem mTabMallCartItem) {
        try {
            NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                    .delete(mTabMallCartItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteList(List<TabMallCartItem> mTabMallCartItemList) {
        try {
            RuntimeExceptionDao<TabMallCartItem, String> mTabMallCartItemRuntimeDao = NewDataBaseHelper
                    .getHelper(context).getmTabMallCartItemRuntimeDao();
            for (TabMallCartItem mTabMallCartItem : mTabMallCartItemList) {
                mTabMallCartItemRuntimeDao.delete(mTabMallCartItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the DAO's String id; an id with no matching row deletes nothing.
     */
    public void deleteById(String id) {
        try {
            NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                    .deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteIdList(List<String> idList) {
        try {
            NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                    .deleteIds(idList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row via queryAll and passes the list to a single delete call. queryAll swallows
     * its own errors, but an exception from the delete call reaches the caller.
     */
    public void deleteAll() {
        NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                .delete(queryAll());
    }

    public void update(TabMallCartItem mTabMallCartItem) {
        try {
            NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                    .update(mTabMallCartItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ORMLite's updateId changes the stored id of the row matching the object's current id to the
     * given id. For an item stored under "a1", updateById("b2", item) moves that row to id "b2".
     */
    public void updateById(String id, TabMallCartItem mTabMallCartItem) {
        try {
            NewDataBaseHelper.getHelper(context).getmTabMallCartItemRuntimeDao()
                    .updateId(mTabMallCartItem, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates in list order without a transaction; a failure stops the loop and leaves earlier
     * updates in place.
     */
    public void updateList(List<TabMallCartItem> mTabMallCartItemList) {
        try {
            RuntimeExceptionDao<TabMallCartItem, String> mTabMallCartItemRuntimeDao = NewDataBaseHelper
                    .getHelper(context).getmTabMallCartItemRuntimeDao();
            for (TabMallCartItem mTabMallCartItem : mTabMallCartItemList) {
                mTabMallCartItemRuntimeDao.update(mTabMallCartItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by the DAO's primary key. Returns null both when no row exists and when the query
     * fails.
     */
    public TabMallCartItem queryById(String id) {
        TabMallCartItem item = null;
        try {
            item = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao().queryForId(id);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Matches the "f_id" column instead of the DAO id, and returns a row only when exactly one
     * matches. Zero or two matching rows both give null.
     */
    public TabMallCartItem queryByStringId(String id) {
        Map<String, Object> fieldValues = new HashMap<String, Object>();
        fieldValues.put("f_id", id);
        TabMallCartItem item = null;
        try {
            List<TabMallCartItem> list = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao()
                    .queryForFieldValues(fieldValues);
            item = (list.size() == 1 ? list.get(0) : null);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Uses the same exactly-one rule as queryByStringId, so two rows with the same f_id report
     * false.
     */
    public boolean isExist(String id) {
        boolean itemExist = false;
        Map<String, Object> fieldValues = new HashMap<String, Object>();
        fieldValues.put("f_id", id);

        try {
            List<TabMallCartItem> list = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao()
                    .queryForFieldValues(fieldValues);

            if (list.size() == 1) {
                itemExist = true;
            }
        } catch (Exception e) {
            itemExist = false;
        }

        return itemExist;
    }

    /**
     * Always returns a new list, never null. Rows are copied in only when
     * Tool.isObjectDataNull(list) returns true and the list is not empty; a failed query leaves
     * the list empty.
     */
    public List<TabMallCartItem> queryEq(String filed,
                                         TabMallCartItem mTabMallCartItem) {
        List<TabMallCartItem> mTabMallCartItems = new ArrayList<TabMallCartItem>();
        try {

            List<TabMallCartItem> list = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao()
                    .queryForEq(filed, mTabMallCartItem);
            if (Tool.isObjectDataNull(list) && list.size() > 0) {
                mTabMallCartItems.addAll(list);
            }
        } catch (Exception e) {
        }
        return mTabMallCartItems;
    }

    public List<TabMallCartItem> queryByField(Map<String, Object> fieldValues) {
        List<TabMallCartItem> list = null;
        try {
            list = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao()
                    .queryForFieldValues(fieldValues);
        } catch (Exception e) {
        }
        return list;
    }

    public List<TabMallCartItem> queryAll() {
        List<TabMallCartItem> list = null;
        try {
            list = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao().queryForAll();
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * The long from countOf is narrowed with intValue. A failed count also returns 0, so callers
     * cannot tell a failure from an empty cart.
     */
    public int getCount() {
        int c = 0;
        try {
            long sc = NewDataBaseHelper.getHelper(context)
                    .getmTabMallCartItemRuntimeDao().countOf();
            c = Long.valueOf(sc).intValue();
        } catch (Exception e) {
        }
        return c;
    }
}
