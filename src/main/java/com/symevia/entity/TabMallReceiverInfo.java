/*
 * Maps one receiving address to the ORMLite table tab_mall_receiver_info, with one annotated field
 * per column and plain getters and setters but no logic. ORMLite fills these fields by reflection
 * when reading rows and reads them when writing. For that reason the column names in the
 * annotations, not the Java field names, are what must match the schema.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "tab_mall_receiver_info")
public class TabMallReceiverInfo implements Serializable {

	@DatabaseField(columnName  = "f_id")
	private String FId;
	/**
	 * Both dates go through ORMLite's default Date persistence; nothing here sets them, so the
	 * caller must fill the create and modify dates before saving.
	 */
	@DatabaseField(columnName  = "f_create_date")
	private Date FCreateDate;
	@DatabaseField(columnName  = "f_modify_date")
	private Date FModifyDate;
	/**
	 * width sets the column length ORMLite uses when it creates the table, here 255; the setter
	 * does not check or truncate values to it.
	 */
	@DatabaseField(columnName  = "f_address",width = 255)
	private String FAddress;
	@DatabaseField(columnName  = "f_area_name",width = 255)
	private String FAreaName;
	@DatabaseField(columnName  = "f_consignee",width = 255)
	private String FConsignee;

	/**
	 * Has no width because it is an Integer column; a stored null comes back as null, and unboxing
	 * it to test for the default address then throws NullPointerException.
	 */
	@DatabaseField(columnName  = "f_is_default")
	private Integer FIsDefault;


	@DatabaseField(columnName  = "f_phone",width = 255)
	private String FPhone;

	@DatabaseField(columnName  = "f_zip_code",width = 255)
	private String FZipCode;

	/**
	 * f_area, f_member and f_address_type are sized 64 rather than 255, so longer values may be
	 * rejected or cut by the database, depending on its settings.
	 */
	@DatabaseField(columnName  = "f_area",width = 64)
	private String FArea;

	@DatabaseField(columnName  = "f_member",width = 64)
	private String FMember;

	@DatabaseField(columnName  = "f_address_type",width = 64)
	private String FAddressType;

	public String getFAddressType() {
		return FAddressType;
	}

	public void setFAddressType(String fAddressType) {
		FAddressType = fAddressType;
	}

	public void setFId(String FId) {
		this.FId = FId;
	}

	public String getFId() {
		return FId;
	}

	public void setFCreateDate(Date FCreateDate) {
		this.FCreateDate = FCreateDate;
	}

	public Date getFCreateDate() {
		return FCreateDate;
	}

	public void setFModifyDate(Date FModifyDate) {
		this.FModifyDate = FModifyDate;
	}

	public Date getFModifyDate() {
		return FModifyDate;
	}

	public void setFAddress(String FAddress) {
		this.FAddress = FAddress;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAreaName(String FAreaName) {
		this.FAreaName = FAreaName;
	}

	public String getFAreaName() {
		return FAreaName;
	}

	public void setFConsignee(String FConsignee) {
		this.FConsignee = FConsignee;
	}

	public String getFConsignee() {
		return FConsignee;
	}

	public Integer getFIsDefault() {
		return FIsDefault;
	}

	public void setFIsDefault(Integer fIsDefault) {
		FIsDefault = fIsDefault;
	}

	public void setFPhone(String FPhone) {
		this.FPhone = FPhone;
	}

	public String getFPhone() {
		return FPhone;
	}

	public void setFZipCode(String FZipCode) {
		this.FZipCode = FZipCode;
	}

	public String getFZipCode() {
		return FZipCode;
	}

	public void setFArea(String FArea) {
		this.FArea = FArea;
	}

	public String getFArea() {
		return FArea;
	}

	public void setFMember(String FMember) {
		this.FMember = FMember;
	}

	public String getFMember() {
		return FMember;
	}

}
