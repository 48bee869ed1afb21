/*
 * Maps one row of the tab_bbs_user_accessory table through ORMLite. Each annotated private field
 * is bound to the column named in its annotation and is exposed through a plain getter and setter
 * pair. None of the fields sets id=true, so ORMLite has no identity column for this class. Being
 * Serializable lets instances, together with the Date they hold, be written by Java serialization.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Model层 - (tab_bbs_user_accessory) 表数据 对象<br>
 */
@DatabaseTable(tableName = "tab_bbs_user_accessory")
public class TabBbsUserAccessory implements Serializable
{
	//columns START

	@DatabaseField(columnName = "f_id",width=64)
	private String FId;

	/**
	 * Widths of 200 here and below size the VARCHAR columns only when ORMLite creates the table;
	 * the setters do no length check.
	 */
	@DatabaseField(columnName = "f_old_name",width=200)
	private String FOldName;

	@DatabaseField(columnName = "f_new_name",width=200)
	private String FNewName;

	@DatabaseField(columnName = "f_type",width=20)
	private String FType;

	@DatabaseField(columnName = "f_post_id",width=40)
	private String FPostId;

	/**
	 * Boxed Integer, so a NULL column reads back as null; unboxing it for arithmetic, such as
	 * incrementing a count, throws NullPointerException unless null is handled first.
	 */
	@DatabaseField(columnName = "f_download_count")
	private Integer FDownloadCount;

	@DatabaseField(columnName = "f_user_id",width=40)
	private String FUserId;

	@DatabaseField(columnName = "f_user_name",width=50)
	private String FUserName;

	@DatabaseField(columnName = "f_real_name",width=40)
	private String FRealName;

	@DatabaseField(columnName = "f_pel_name",width=40)
	private String FPelName;

	@DatabaseField(columnName = "f_create_time")
	private Date FCreateTime;
	
	@DatabaseField(columnName = "f_url",width=300)
	private String FUrl;
	
	/**
	 * Kept as text in a 40-wide column, so any numeric comparison needs parsing first; f_scale
	 * below is the same.
	 */
	@DatabaseField(columnName = "f_size",width=40)
	private String FSize;
	
	@DatabaseField(columnName = "f_scale",width=40)
	private String FScale;
	
	/**
	 * Has no width, so table creation falls back to the default width for its type.
	 */
	@DatabaseField(columnName = "f_index")
	private String FIndex;

	public void setFId(String FId) {
		this.FId = FId;
	}

	public String getFId() {
		return FId;
	}

	public void setFOldName(String FOldName) {
		this.FOldName = FOldName;
	}

	public String getFOldName() {
		return FOldName;
	}

	public void setFNewName(String FNewName) {
		this.FNewName = FNewName;
	}

	public String getFNewName() {
		return FNewName;
	}

	public void setFType(String FType) {
		this.FType = FType;
	}

	public String getFType() {
		return FType;
	}

	public void setFPostId(String FPostId) {
		this.FPostId = FPostId;
	}

	public String getFPostId() {
		return FPostId;
	}

	public void setFDownloadCount(Integer FDownloadCount) {
		this.FDownloadCount = FDownloadCount;
	}

	public Integer getFDownloadCount() {
		return FDownloadCount;
	}

	public void setFUserId(String FUserId) {
		this.FUserId = FUserId;
	}

	public String getFUserId() {
		return FUserId;
	}

	public void setFUserName(String FUserName) {
		this.FUserName = FUserName;
	}

	public String getFUserName() {
		return FUserName;
	}

	public void setFRealName(String FRealName) {
		this.FRealName = FRealName;
	}

	public String getFRealName() {
		return FRealName;
	}

	public void setFPelName(String FPelName) {
		this.FPelName = FPelName;
	}

	public String getFPelName() {
		return FPelName;
	}

	public void setFCreateTime(Date FCreateTime) {
		this.FCreateTime = FCreateTime;
	}

	public Date getFCreateTime() {
		return FCreateTime;
	}

	public String getFUrl() {
		return FUrl;
	}

	/**
	 * The parameter fUrl differs from the field FUrl only in case, which Java treats as distinct
	 * names, so the unqualified assignment writes the field.
	 */
	public void setFUrl(String fUrl) {
		FUrl = fUrl;
	}

	public String getFSize() {
		return FSize;
	}

	public void setFSize(String fSize) {
		FSize = fSize;
	}

	public String getFScale() {
		return FScale;
	}

	public void setFScale(String fScale) {
		FScale = fScale;
	}

	public String getFIndex() {
		return FIndex;
	}

	public void setFIndex(String fIndex) {
		FIndex = fIndex;
	}

	
	
}
