/*
 * Represents one row of tab_symevia_index_package. It shares the name, picture, creator, status,
 * order and timestamp columns of the other index tables and adds an item list, a distribution way
 * and a package explanation. ORMLite keys rows on f_id and maps the rest by columnName, and each
 * accessor passes its value through unchanged.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * ORMLite maps this class to tab_symevia_index_package, with a 64-character primary key in f_id.
 */
@DatabaseTable(tableName = "tab_symevia_index_package")
public class TabSymeviaIndexPackage implements Serializable{
	
		/**
		 * A primary key with no generatedId, so callers supply the value before create.
		 */
		@DatabaseField(id = true,columnName = "f_id",width = 64)
		private String FId;
		
		@DatabaseField(columnName = "f_name",width = 200)
		private String FName;
		
		@DatabaseField(columnName = "f_pic_url",width = 100)
		private String FPicUrl;
		
		@DatabaseField(columnName = "f_create_time")
		private Date FCreateTime;
		
		@DatabaseField(columnName = "f_create_name",width = 50)
		private String FCreateName;
		
		@DatabaseField(columnName = "f_status",width = 1)
		private String FStatus;
		
	    @DatabaseField(columnName = "f_order")
	    private Integer FOrder;
	    
	    @DatabaseField(columnName = "f_time_stamp")
	    private Date FTimeStamp;

		/**
		 * Stored as one String with no declared width, not as an ORMLite foreign collection, and
		 * this class neither splits nor checks its contents.
		 */
		@DatabaseField(columnName = "f_item_list")
		private String FItemList;

		/**
		 * Uses the same column name, f_dist_way, as tab_symevia_index_item, and here too it has no
		 * declared width.
		 */
		@DatabaseField(columnName = "f_dist_way")
		private String FDistWay;

	   	/** 套餐说明 */
		@DatabaseField(columnName = "f_package_explain")
		private String FPackageExplain;

		public String getFDistWay() {
		return FDistWay;
	}

		public void setFDistWay(String fDistWay) {
		FDistWay = fDistWay;
	}

		public String getFItemList() {
		return FItemList;
	}

		public void setFItemList(String fItemList) {
		FItemList = fItemList;
	}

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

		/**
		 * Returns the f_package_explain text, a column that also has no declared width, so its
		 * size is ORMLite's default for a String.
		 */
		public String getFPackageExplain() {
			return FPackageExplain;
		}

		public void setFPackageExplain(String fPackageExplain) {
			FPackageExplain = fPackageExplain;
		}
	}
