/*
 * Plain serializable bean holding a set of string fields and a timestamp, each with a getter and
 * setter that only read or replace it. It has no ORMLite annotations, so ORMLite cannot map it to
 * a table as it stands.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Model层 - 数据 对象<br>
 *  
 */ 
public class TabSymeviaBaseJoin implements Serializable
{	 
	private String FId ; 

	private String FComName ; 

	private String FName ; 

	private String FPhone ; 

	private String FContent ; 
	
	private String FLocation ; 

	/**
	 * The only non-String field; the setter keeps the caller's Date reference, not a copy.
	 */
	private Date FTimeStamp ; 

	public void setFId(String fId){
		this.FId=fId;
	}

	public String getFId(){
		return FId;
	}

	public void setFComName(String fComName){
		this.FComName=fComName;
	}

	public String getFComName(){
		return FComName;
	}

	public void setFName(String fName){
		this.FName=fName;
	}

	public String getFName(){
		return FName;
	}

	public void setFPhone(String fPhone){
		this.FPhone=fPhone;
	}

	public String getFPhone(){
		return FPhone;
	}

	public void setFContent(String fContent){
		this.FContent=fContent;
	}

	public String getFContent(){
		return FContent;
	}

	public void setFTimeStamp(Date fTimeStamp){
		this.FTimeStamp=fTimeStamp;
	}

	public Date getFTimeStamp(){
		return FTimeStamp;
	}

	public void setFLocation(String fLocation){
		this.FLocation=fLocation;
	}

	public String getFLocation(){
		return FLocation;
	}
 
 
}
