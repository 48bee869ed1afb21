/*
 * Represents one row of tab_symevia_index_function, an entry with a name, a picture, a creator, a
 * status, an ordering number, a function type and a function URL. ORMLite reads and writes each
 * annotated field by its columnName, and f_id is the id column that update, delete and queryForId
 * key on. Every setter stores its argument unchanged, so any limit on a value comes from the
 * columns as created.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * ORMLite maps this class to tab_symevia_index_function and needs the implicit no-argument
 * constructor to build rows.
 */
@DatabaseTable(tableName = "tab_symevia_index_function")
public class TabSymeviaIndexFunction implements Serializable{
	
		/**
		 * id = true makes this 64-character value the primary key. It is not a generatedId, so the
		 * caller must set it before the row is created.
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
		
	    /**
	     * An Integer rather than an int, so a null f_order loads as null instead of 0.
	     */
	    @DatabaseField(columnName = "f_order")
	    private Integer FOrder;
	    
	    @DatabaseField(columnName = "f_time_stamp")
	    private Date FTimeStamp;
		
		/**
		 * One character wide, like f_status.
		 */
		@DatabaseField(columnName = "f_function_type",width = 1)
		private String FFunctionType;
		
		/**
		 * Declared with width 1, the same as f_function_type; ORMLite uses this width when it
		 * creates the column.
		 */
		@DatabaseField(columnName = "f_function_url",width = 1)
	    private String FFunctionUrl;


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


		public String getFFunctionType() {
				return FFunctionType;
		}

		public void setFFunctionType(String fFunctionType) {
				FFunctionType = fFunctionType;
		}

		public String getFFunctionUrl() {
				return FFunctionUrl;
		}

		public void setFFunctionUrl(String fFunctionUrl) {
				FFunctionUrl = fFunctionUrl;
		}
}
