/*
 * Serializable bean for one fruit encyclopedia entry: a name, a content text, a picture URL, an
 * ordering number and two dates, each reached through its own getter and setter. Unlike the entity
 * classes next to it, none of its fields carries a table or column annotation.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

public class TabSymeviaFruitEncyclopedias implements Serializable{
	
		private String FId;
		
		private String FName;
		
		private String FContent;
		
	    private Date FCreateTime;
		/** 排序 */
	    private Integer FOrder;
	    
	    private Date FTimeStamp;

	    /**果品图片*/
	    private String FPicUrl;


		public void setFId(String FId){
				this.FId = FId;
		}
		
		public String getFId(){
				return FId;
		}
		
		public void setFName(String FName){
				this.FName = FName;
		}
		
		public String getFName(){
				return FName;
		}
		
		public void setFContent(String FContent){
				this.FContent = FContent;
		}
		
		public String getFContent(){
				return FContent;
		}
		
		public void setFCreateTime(Date FCreateTime){
				this.FCreateTime = FCreateTime;
		}
		
		public Date getFCreateTime(){
				return FCreateTime;
		}
		
		/**
		 * FOrder is an Integer, so it may be null, and unboxing a null to int without a check
		 * throws NullPointerException.
		 */
		public void setFOrder(Integer FOrder){
				this.FOrder = FOrder;
		}
		
		public Integer getFOrder(){
				return FOrder;
		}
		
		public void setFTimeStamp(Date FTimeStamp){
				this.FTimeStamp = FTimeStamp;
		}
		
		public Date getFTimeStamp(){
				return FTimeStamp;
		}

	public String getFPicUrl() {
		return FPicUrl;
	}

	public void setFPicUrl(String fPicUrl) {
		FPicUrl = fPicUrl;
	}
}
