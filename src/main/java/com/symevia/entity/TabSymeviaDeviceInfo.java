/*
 * Plain serializable bean carrying a device's fields, with getters and setters that only read or
 * replace each one. Unlike the ORMLite entities beside it, no field is annotated, so nothing here
 * binds it to a table or to column names. Every field starts null, including the two Date fields.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Model层 - 设备 数据 对象<br> 
 *  
 */ 
 public class TabSymeviaDeviceInfo implements Serializable
{	
	private String FDeviceId ; 

	private String FDeviceName ; 

	private String FDeviceLive ; 

	private String FPengId ; 

	private String FPengName ; 

	/**
	 * Named like the base id and name fields of TabSymeviaBaseInfo, but nothing here loads, links
	 * or checks them against that entity.
	 */
	private String FBaseId ; 

	private String FBaseName ; 

	private Date FTimeStamp ; 

	/**
	 * FTime and FTimeStamp are distinct Date fields; each changes only through its own setter.
	 */
	private Date FTime ; 

	private String FStatus ; 

	private String FDeviceType ; 

	private String FInnerIp;
	
	private String FPicUrl;	
	
    private String  FDeviceM3u8;
 
	


	public String getFDeviceM3u8() {
		return FDeviceM3u8;
	}

	public void setFDeviceM3u8(String fDeviceM3u8) {
		FDeviceM3u8 = fDeviceM3u8;
	}

	public String getFPicUrl() {
		return FPicUrl;
	}

	public void setFPicUrl(String fPicUrl) {
		FPicUrl = fPicUrl;
	}

	public String getFInnerIp() {
		return FInnerIp;
	}

	public void setFInnerIp(String fInnerIp) {
		FInnerIp = fInnerIp;
	}

	/**
	 * The setters assign without null or format checks, so an empty or null id is stored as given.
	 */
	public void setFDeviceId(String fDeviceId){
		this.FDeviceId=fDeviceId;
	}

	public String getFDeviceId(){
		return FDeviceId;
	}

	public void setFDeviceLive(String fDeviceLive){
		this.FDeviceLive=fDeviceLive;
	}

	public String getFDeviceLive(){
		return FDeviceLive;
	}

	public void setFPengId(String fPengId){
		this.FPengId=fPengId;
	}

	public String getFPengId(){
		return FPengId;
	}

	public void setFPengName(String fPengName){
		this.FPengName=fPengName;
	}

	public String getFPengName(){
		return FPengName;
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

	public void setFTimeStamp(Date fTimeStamp){
		this.FTimeStamp=fTimeStamp;
	}

	public Date getFTimeStamp(){
		return FTimeStamp;
	}

	public void setFTime(Date fTime){
		this.FTime=fTime;
	}

	public Date getFTime(){
		return FTime;
	}

	public void setFStatus(String fStatus){
		this.FStatus=fStatus;
	}

	public String getFStatus(){
		return FStatus;
	}

	public void setFDeviceType(String fDeviceType){
		this.FDeviceType=fDeviceType;
	}

	public String getFDeviceType(){
		return FDeviceType;
	}

	public void setFDeviceName(String fDeviceName){
		this.FDeviceName=fDeviceName;
	}

	public String getFDeviceName(){
		return FDeviceName;
	}
 
 
}
