/*
 * Maps rows of tab_symevia_base_info through ORMLite, binding each annotated field to the column
 * named in its annotation. No field sets id=true, so ORMLite has no identity column for this class
 * and f_base_id is an ordinary column. The getters and setters do no validation or conversion.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Model层 - (tab_symevia_base_info) 表数据 对象<br>
 *  
 */
@DatabaseTable(tableName = "tab_symevia_base_info")
public class TabSymeviaBaseInfo implements Serializable
{
	//columns START

	@DatabaseField(columnName = "f_base_id",width=64)
	private String FBaseId ; 

	@DatabaseField(columnName = "f_base_name",width=200)
	private String FBaseName ; 
	
	/**
	 * Only 50 wide, narrower than the 200-wide name column; the width takes effect when ORMLite
	 * creates the table, and setFPicUrl does not check length.
	 */
	@DatabaseField(columnName = "f_pic_url",width=50)
	private String FPicUrl ; 

	@DatabaseField(columnName = "f_time_stamp")
	private Date FTimeStamp ; 

	@DatabaseField(columnName = "f_base_type",width=10)
	private String FBaseType ; 

	@DatabaseField(columnName = "f_area",width=50)
	private String FArea ; 
	
	@DatabaseField(columnName = "f_user_id",width=64)
	private String FUserId ; 
	
	@DatabaseField(columnName = "f_user_name",width=200)
	private String FUserName ; 
	
	/**
	 * f_time and f_time_stamp are separate Date columns, each written only through its own setter.
	 */
	@DatabaseField(columnName = "f_time")
	private Date FTime ; 
	
	@DatabaseField(columnName = "f_status",width=10)
	private String FStatus ; 
	
	@DatabaseField(columnName = "f_splitting_email",width=64)
	private String FSplittingEmail ; 

	/**
	 * Stored as text in a 64-wide column, so any calculation with this value needs parsing first,
	 * and the setter accepts a non-numeric string unchanged.
	 */
	@DatabaseField(columnName = "f_splitting_rate",width=64)
	private String FSplittingRate ; 

	public String getFSplittingEmail() {
		return FSplittingEmail;
	}

	public void setFSplittingEmail(String fSplittingEmail) {
		FSplittingEmail = fSplittingEmail;
	}

	public String getFSplittingRate() {
		return FSplittingRate;
	}

	public void setFSplittingRate(String fSplittingRate) {
		FSplittingRate = fSplittingRate;
	}

	public void setFBaseId(String fBaseId){
		this.FBaseId=fBaseId;
	}

	public String getFBaseId(){
		return FBaseId;
	}

	public void setFBaseName(String fBaseName){
		this.FBaseName=fBaseName;
	}

	public String getFBaseName(){
		return FBaseName;
	}

	public void setFPicUrl(String fPicUrl){
		this.FPicUrl=fPicUrl;
	}

	public String getFPicUrl(){
		return FPicUrl;
	}

	public void setFTimeStamp(Date fTimeStamp){
		this.FTimeStamp=fTimeStamp;
	}

	public Date getFTimeStamp(){
		return FTimeStamp;
	}

	public void setFBaseType(String fBaseType){
		this.FBaseType=fBaseType;
	}

	public String getFBaseType(){
		return FBaseType;
	}

	public void setFArea(String fArea){
		this.FArea=fArea;
	}

	public String getFArea(){
		return FArea;
	}

	public void setFUserId(String fUserId){
		this.FUserId=fUserId;
	}

	public String getFUserId(){
		return FUserId;
	}

	public void setFUserName(String fUserName){
		this.FUserName=fUserName;
	}

	public String getFUserName(){
		return FUserName;
	}

	public void setFTime(Date fTime){
		this.FTime=fTime;
	}

	public Date getFTime(){
		return FTime;
	}

	/**
	 * Plain assignment: no set of allowed values is enforced here, and the column ORMLite creates
	 * is 10 wide.
	 */
	public void setFStatus(String fStatus){
		this.FStatus=fStatus;
	}

	public String getFStatus(){
		return FStatus;
	}

 
	

	
	
	
}
