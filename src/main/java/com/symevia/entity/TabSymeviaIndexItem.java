/*
 * Represents one row of tab_symevia_index_item. Like the other index tables it has a name,
 * picture, status and order, and it adds a regular price, a favourable price, a distribution way,
 * a specification, an explanation and an encyclopedia id. ORMLite maps each annotated field by its
 * columnName. The columns after f_time_stamp declare no width, so their size falls back to
 * ORMLite's default for the type.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * ORMLite maps this class to tab_symevia_index_item, with a 40-character primary key in f_id.
 */
@DatabaseTable(tableName = "tab_symevia_index_item")
public class TabSymeviaIndexItem implements Serializable{
	
		@DatabaseField(id = true,columnName = "f_id",width = 40)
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
		 * FScale is stored in column f_sale, so raw SQL and column-name queries on this table must
		 * use f_sale, not f_scale.
		 */
		@DatabaseField(columnName = "f_sale")
		private String FScale;

		/**
		 * Both prices are boxed Doubles, so either may be null. Binary rounding also applies: 0.1
		 * + 0.2 gives 0.30000000000000004.
		 */
		@DatabaseField(columnName = "f_item_price")
		private Double FItemPrice;

		@DatabaseField(columnName = "f_favorable_price")
		private Double FFavorablePrice;

		/**
		 * A plain String column rather than an ORMLite foreign field, so no related object is
		 * loaded with the row.
		 */
		@DatabaseField(columnName = "f_encyclopedias_id")
		private String FEncyclopediasId;

		@DatabaseField(columnName = "f_dist_way")
		private String FDistWay;

		@DatabaseField(columnName = "f_item_spec")
		private String FItemSpec;

		@DatabaseField(columnName = "f_item_explain")
		private String FItemExplain;

		public String getFItemExplain() {
			return FItemExplain;
		}

		public void setFItemExplain(String fItemExplain) {
			FItemExplain = fItemExplain;
		}

		public String getFItemSpec() {
			return FItemSpec;
		}

		public void setFItemSpec(String fItemSpec) {
			FItemSpec = fItemSpec;
		}

		/**
		 * Returns the boxed value, and unboxing a null price to double throws
		 * NullPointerException.
		 */
		public Double getFItemPrice() {
		return FItemPrice;
	}

		public void setFItemPrice(Double fItemPrice) {
		FItemPrice = fItemPrice;
	}

		public Double getFFavorablePrice() {
		return FFavorablePrice;
	}

		public void setFFavorablePrice(Double fFavorablePrice) {
		FFavorablePrice = fFavorablePrice;
	}

		public String getFEncyclopediasId() {
		return FEncyclopediasId;
	}

		public void setFEncyclopediasId(String fEncyclopediasId) {
		FEncyclopediasId = fEncyclopediasId;
	}

		public String getFDistWay() {
		return FDistWay;
	}

		public void setFDistWay(String fDistWay) {
		FDistWay = fDistWay;
	}

		/**
		 * FId is the primary key and is not generated, so it must be set before the row is
		 * created.
		 */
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
