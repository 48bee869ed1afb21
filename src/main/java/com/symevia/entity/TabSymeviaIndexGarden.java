/*
 * Represents one row of tab_symevia_index_garden. It has the same name, picture, creator, status,
 * order and timestamp columns as the other index tables, plus a scale column. Values pass straight
 * through the setters to ORMLite, which maps each field by its columnName.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * ORMLite maps this class to tab_symevia_index_garden. The id column here is 40 characters wide,
 * narrower than the 64 used by the function and package tables, so ids must fit within 40.
 */
@DatabaseTable(tableName = "tab_symevia_index_garden")
public class TabSymeviaIndexGarden implements Serializable{
	
		@DatabaseField(id = true,columnName = "f_id",width = 40)
		private String FId;
		
		@DatabaseField(columnName = "f_name",width = 200)
		private String FName;
		
		@DatabaseField(columnName = "f_pic_url",width = 100)
		private String FPicUrl;
		
		/**
		 * Both f_create_time and f_time_stamp use ORMLite's default Date handling, and this class
		 * sets neither of them.
		 */
		@DatabaseField(columnName = "f_create_time")
		private Date FCreateTime;
		
		@DatabaseField(columnName = "f_create_name",width = 50)
		private String FCreateName;
		
		/**
		 * Holds a single-character status code.
		 */
		@DatabaseField(columnName = "f_status",width = 1)
		private String FStatus;
		
	    /**
	     * A nullable Integer, so a row with no f_order loads as null, not 0.
	     */
	    @DatabaseField(columnName = "f_order")
	    private Integer FOrder;
	    
	    @DatabaseField(columnName = "f_time_stamp")
	    private Date FTimeStamp;


	    /**
	     * This column is 30 characters wide, while f_scale in tab_symevia_food_records is 100, so
	     * a value copied from a food record can be too long for it.
	     */
	    @DatabaseField(columnName = "f_scale",width = 30)
	    private String FScale;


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
		
		public void setFPicUrl(String FPicUrl){
				this.FPicUrl = FPicUrl;
		}
		
		public String getFPicUrl(){
				return FPicUrl;
		}
		
		public void setFCreateTime(Date FCreateTime){
				this.FCreateTime = FCreateTime;
		}
		
		public Date getFCreateTime(){
				return FCreateTime;
		}
		
		public void setFCreateName(String FCreateName){
				this.FCreateName = FCreateName;
		}
		
		public String getFCreateName(){
				return FCreateName;
		}
		
		public void setFStatus(String FStatus){
				this.FStatus = FStatus;
		}
		
		public String getFStatus(){
				return FStatus;
		}
		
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

		public String getFScale() {
			return FScale;
		}

		public void setFScale(String fScale) {
			FScale = fScale;
		}

	}
