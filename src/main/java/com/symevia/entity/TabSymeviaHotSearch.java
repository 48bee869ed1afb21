/*
 * Serializable bean for one hot-search entry, holding content, order, status and a timestamp, with
 * no ORMLite annotations.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

public class TabSymeviaHotSearch implements Serializable{
	
		private String FId;
		
		private String FContent;
		
		/**
		 * FOrder is a String, so any comparison made on it is a text comparison, which puts "10"
		 * before "9".
		 */
		private String FOrder;
		
		private String FStatus;
		
		private Date FTimeStamp;


		public void setFId(String FId){
				this.FId = FId;
		}
		
		public String getFId(){
				return FId;
		}
		
		public void setFContent(String FContent){
				this.FContent = FContent;
		}
		
		public String getFContent(){
				return FContent;
		}
		
		public void setFOrder(String FOrder){
				this.FOrder = FOrder;
		}
		
		public String getFOrder(){
				return FOrder;
		}
		
		public void setFStatus(String FStatus){
				this.FStatus = FStatus;
		}
		
		public String getFStatus(){
				return FStatus;
		}
		
		public void setFTimeStamp(Date FTimeStamp){
				this.FTimeStamp = FTimeStamp;
		}
		
		public Date getFTimeStamp(){
				return FTimeStamp;
		}

}
