/*
 * Maps rows of tab_symevia_attention_info through ORMLite, with f_id as the identity column and
 * each other annotated field bound to its named column. The accessors only read or replace fields,
 * so no values are derived or checked here.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Model层 - (tab_symevia_attention_info) 表数据 对象<br>
 *  
 */ 
@DatabaseTable(tableName = "tab_symevia_attention_info")
 public class TabSymeviaAttentionInfo implements Serializable
{	 
	//columns START 

	@DatabaseField(columnName = "f_id",width=64,id=true)
	private String FId ; 

	@DatabaseField(columnName = "f_busi_id",width=200)
	private String FBusiId ; 

	@DatabaseField(columnName = "f_busi_name",width=200)
	private String FBusiName ; 

	@DatabaseField(columnName = "f_busi_pic",width=200)
	private String FBusiPic ; 

	/**
	 * This column is named t_type, not with the f_ prefix the other columns use, so raw queries on
	 * this table must use that name.
	 */
	@DatabaseField(columnName = "t_type",width=10)
	private String TType ; 
	
	@DatabaseField(columnName = "f_product_spec",width=64)
	private String FProductSpec ; 

	/**
	 * f_time and f_time_stamp are independent Date columns; each is set only through its own
	 * setter, and nothing here fills either one automatically.
	 */
	@DatabaseField(columnName = "f_time") 
	private Date FTime ; 
	
	@DatabaseField(columnName = "f_user_name",width=200) 
	private String FUserName ; 

	@DatabaseField(columnName = "f_time_stamp") 
	private Date FTimeStamp ; 

	

	public String getFUserName() {
		return FUserName;
	}

	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}

	public void setFId(String fId){
		this.FId=fId;
	}

	public String getFId(){
		return FId;
	}

	public void setFBusiId(String fBusiId){
		this.FBusiId=fBusiId;
	}

	public String getFBusiId(){
		return FBusiId;
	}

	public void setFBusiName(String fBusiName){
		this.FBusiName=fBusiName;
	}

	public String getFBusiName(){
		return FBusiName;
	}

	public void setFBusiPic(String fBusiPic){
		this.FBusiPic=fBusiPic;
	}

	public String getFBusiPic(){
		return FBusiPic;
	}

	public void setTType(String tType){
		this.TType=tType;
	}

	public String getTType(){
		return TType;
	}

	/**
	 * Stores the caller's Date reference without copying, so later changes to that Date show
	 * through getFTime.
	 */
	public void setFTime(Date fTime){
		this.FTime=fTime;
	}

	public Date getFTime(){
		return FTime;
	}

	public void setFTimeStamp(Date fTimeStamp){
		this.FTimeStamp=fTimeStamp;
	}

	public Date getFTimeStamp(){
		return FTimeStamp;
	}

	public String getFProductSpec() {
		return FProductSpec;
	}

	public void setFProductSpec(String fProductSpec) {
		FProductSpec = fProductSpec;
	}
	
	
 
}
