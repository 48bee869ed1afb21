/*
 * Stores and reads AreaInfo rows through the AreaInfo DAO that NewDataBaseHelper returns for the
 * held Context. Writes use createOrUpdate, so saving an object whose id is already stored
 * overwrites that row instead of failing. Write and delete failures are printed and swallowed.
 * Query failures are swallowed silently and show up only as a null result.
 */
package com.symevia.db.helper;

import android.content.Context;

import com.symevia.db.NewDataBaseHelper;
import com.symevia.entity.AreaInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.Map;

/**
 * 城市助手类
 */
public class AreaInfoHelper {
    private Context context;

    public AreaInfoHelper(Context context) {
        this.context = context;
    }

    // ---------------------------------------------AreaInfo
    public void add(AreaInfo mAreaModel) {
        try {
            NewDataBaseHelper.getHelper(context).getAreaInfoDao()
                    .createOrUpdate(mAreaModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are written one at a time without a transaction. If the third of five items throws,
     * the first two stay saved and the last two are skipped.
     */
    public void addList(List<AreaInfo> mAreaModelList) {
        try {
            RuntimeExceptionDao<AreaInfo, String> mAreaModelRuntimeDao = NewDataBaseHelper
                    .getHelper(context).getAreaInfoDao();
            for (AreaInfo mAreaModel : mAreaModelList) {
                mAreaModelRuntimeDao.createOrUpdate(mAreaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(AreaInfo mAreaModel) {
        try {
            NewDataBaseHelper.getHelper(context).getAreaInfoDao()
                    .delete(mAreaModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteList(List<AreaInfo> mAreaModelList) {
        try {
            RuntimeExceptionDao<AreaInfo, String> mAreaModelRuntimeDao = NewDataBaseHelper
                    .getHelper(context).getAreaInfoDao();
            for (AreaInfo mAreaModel : mAreaModelList) {
                mAreaModelRuntimeDao.delete(mAreaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every map entry becomes an equality condition, and all of them must match. Returns null
     * rather than an empty list if the query throws.
     */
    public List<AreaInfo> queryByField(Map<String, Object> fieldValues) {
        List<AreaInfo> list = null;
        try
        {
            list = NewDataBaseHelper.getHelper(context).getAreaInfoDao().queryForFieldValues(fieldValues);
        } catch (Exception e) {
        }
        return list;
    }

    public List<AreaInfo> queryAll() {
        List<AreaInfo> list = null;
        try
        {
            list = NewDataBaseHelper.getHelper(context).getAreaInfoDao().queryForAll();
        } catch (Exception e) {
        }
        return list;
    }
}
