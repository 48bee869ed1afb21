/*
 * One province, city or district row, stored through the ORM annotations in table tab_area_info
 * with f_id as primary key.
 */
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

	@DatabaseField(columnName = "f_name", width = 64)
	private String FName;

	/** 上级的FId，省为"0" */
	@DatabaseField(columnName = "f_parent_id", width = 64)
	private String FParentId;

	/**
	 * Only the id and name have getters; the parent id is written only by the ORM.
	 */
	public String getFId() {
		return FId;
	}

	public String getFName() {
		return FName;
	}
}
