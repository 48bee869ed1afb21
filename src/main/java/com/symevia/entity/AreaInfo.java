package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 省市区，本地缓存
 */
@DatabaseTable(tableName = "tab_area_info")
public class AreaInfo implements Serializable {

	@DatabaseField(columnName = "f_id", width = 64, id = true)
	private String FId;
}
