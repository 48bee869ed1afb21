/*
 * Maps a row of tab_symevia_planting_scheme through ORMLite, holding a planting plan's base, year,
 * type, area, prices, score, stock, cycle time, assessment values and purchase-limit codes. It
 * also holds two lists and a region string that live only in memory. The TabSymeviaIndexTop list,
 * the TabMallProductImage list and FProductArea have no DatabaseField, so a row read from the
 * table leaves them null until a caller fills them through their setters. Area, plan price, manage
 * price and score are Strings, while stock, allocated stock, cycle time and the assessment values
 * are Integers that read back as null when the column is NULL.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 种植方案实体类
 */
@DatabaseTable(tableName = "tab_symevia_planting_scheme")
public class TabSymeviaPlantingScheme implements Serializable {

	// 方案标识
	@DatabaseField(columnName = "f_plan_id", width = 64)
	private String FPlanId;
	// 种植计划名称
	@DatabaseField(columnName = "f_plan_name", width = 200)
	private String FPlanName;
	// 基地标识
	@DatabaseField(columnName = "f_base_id", width = 64)
	private String FBaseId;
	// 基地名称
	@DatabaseField(columnName = "f_base_name", width = 200)
	private String FBaseName;
	// 基地类型
	@DatabaseField(columnName = "f_base_type", width = 10)
	private String FBaseType;
	// 种植计划年度
	@DatabaseField(columnName = "f_plan_year", width = 10)
	private String FPlanYear;
	// 计划类型
	@DatabaseField(columnName = "f_plan_type", width = 10)
	private String FPlanType;
	// 种植面积
	@DatabaseField(columnName = "f_plan_area", width = 10)
	private String FPlanArea;
	// 种植收益
	@DatabaseField(columnName = "f_plan_price", width = 10)
	private String FPlanPrice;
	//产品定金
	@DatabaseField(columnName="f_manage_price",width=10)
	private  String FManagePrice;
	//考核得分
	@DatabaseField(columnName="f_score",width=10)
	private String FScore;
	//得分说明
	@DatabaseField(columnName="f_point_explain",width=200)
	private String FPointExplain;
	// 种植作物
	@DatabaseField(columnName = "f_crops", width = 50)
	private String FCrops;
	//图片地址
	@DatabaseField(columnName = "f_pic_url", width = 50)
	private String FPicUrl;
	//是否首页推荐
	@DatabaseField(columnName = "f_is_home", width = 50)
	private String FIsHome;
	//种植作物详情
	@DatabaseField(columnName = "f_crops_info", width = 50)
	private String FCropsInfo;
	//库存限制
	@DatabaseField(columnName = "f_stock")
	private Integer FStock;
	/**
	 * FStock and FAllocatedStock are independent Integers; no code here divides one by the other.
	 * A caller that turns a count into whole units must do that itself, keeping in mind that Java
	 * integer division of 10 by 3 gives 3 and drops the remainder.
	 */
	@DatabaseField(columnName = "f_stock_memo", width = 255)
	private String FStockMemo;
	//配额单位多少个配额是一份
	@DatabaseField(columnName = "f_allocated_stock")
	private Integer FAllocatedStock;

	//租期
	@DatabaseField(columnName = "f_cycle_time", width = 100)
	private Integer FCycleTime;

	//等级A客户
	@DatabaseField(columnName = "f_assess_good", width = 200)
	private Integer FAssessGood;
	//等级B客户
	@DatabaseField(columnName = "f_assess_normal", width = 200)
	private Integer FAssessNormal;
	//等级C客户
	@DatabaseField(columnName = "f_assess_bad", width = 200)
	private Integer FAssessBad;

	//下定购买限制(0:无限制 1：不能以下定购买包赔饭产品，第一次下定可以其他方案)
	@DatabaseField(columnName = "f_is_many")
	private Integer FIsMany;
	//限购限制(0:无限制 1：限购1份)
	@DatabaseField(columnName = "f_limited")
	private Integer FLimited;
	
	
	/**
	 * Not a database field, so rows read through ORMLite leave this null until
	 * setTabSymeviaIndexTops is called. It is not transient, so Java serialization writes the list
	 * too, and its elements must then be Serializable.
	 */
	public List<TabSymeviaIndexTop> getTabSymeviaIndexTops() {
		return tabSymeviaIndexTops;
	}

	public void setTabSymeviaIndexTops(List<TabSymeviaIndexTop> tabSymeviaIndexTops) {
		this.tabSymeviaIndexTops = tabSymeviaIndexTops;
	}

	//首页推荐
	private List<TabSymeviaIndexTop> tabSymeviaIndexTops;
	//基地图片
	private List<TabMallProductImage> tabMallProductImages;

	/**
	 * Like the index-top list, this list has no column: it is null on loaded rows until
	 * setTabMallProductImages is called, and ORMLite never persists it.
	 */
	public List<TabMallProductImage> getTabMallProductImages() {
		return tabMallProductImages;
	}

	public void setTabMallProductImages(List<TabMallProductImage> tabMallProductImages) {
		this.tabMallProductImages = tabMallProductImages;
	}

	//签约主体
	@DatabaseField(columnName="f_sign_name",width=50)
	private String FSignName;
	//地理区域
	private String FProductArea;
	
	public void setFPlanId(String FPlanId) {
		this.FPlanId = FPlanId;
	}

	public String getFPlanId() {
		return this.FPlanId;
	}

	public void setFPlanName(String FPlanName) {
		this.FPlanName = FPlanName;
	}

	public String getFPlanName() {
		return this.FPlanName;
	}

	public void setFBaseId(String FBaseId) {
		this.FBaseId = FBaseId;
	}

	public String getFBaseId() {
		return this.FBaseId;
	}

	public void setFBaseName(String FBaseName) {
		this.FBaseName = FBaseName;
	}

	public String getFBaseName() {
		return this.FBaseName;
	}

	public void setFBaseType(String FBaseType) {
		this.FBaseType = FBaseType;
	}

	public String getFBaseType() {
		return this.FBaseType;
	}

	public void setFPlanYear(String FPlanYear) {
		this.FPlanYear = FPlanYear;
	}

	public String getFPlanYear() {
		return this.FPlanYear;
	}

	public void setFPlanType(String FPlanType) {
		this.FPlanType = FPlanType;
	}

	public String getFPlanType() {
		return this.FPlanType;
	}

	public void setFPlanArea(String FPlanArea) {
		this.FPlanArea = FPlanArea;
	}

	public String getFPlanArea() {
		return this.FPlanArea;
	}

	public void setFPlanPrice(String FPlanPrice) {
		this.FPlanPrice = FPlanPrice;
	}

	public String getFPlanPrice() {
		return this.FPlanPrice;
	}

	public void setFCrops(String FCrops) {
		this.FCrops = FCrops;
	}

	public String getFCrops() {
		return this.FCrops;
	}

	public void setFPicUrl(String FPicUrl) {
		this.FPicUrl = FPicUrl;
	}

	public String getFPicUrl() {
		return this.FPicUrl;
	}

	/**
	 * Stored as a String up to 50 wide rather than a boolean, so callers test it by comparing
	 * text.
	 */
	public void setFIsHome(String FIsHome) {
		this.FIsHome = FIsHome;
	}

	public String getFIsHome() {
		return this.FIsHome;
	}

	public void setFCropsInfo(String FCropsInfo) {
		this.FCropsInfo = FCropsInfo;
	}

	public String getFCropsInfo() {
		return this.FCropsInfo;
	}

	public void setFTimeStamp(Date FTimeStamp) {
		this.FTimeStamp = FTimeStamp;
	}

	public Date getFTimeStamp() {
		return this.FTimeStamp;
	}

	public void setFTime(Date FTime) {
		this.FTime = FTime;
	}

	public Date getFTime() {
		return this.FTime;
	}

	public void setFStatus(String FStatus) {
		this.FStatus = FStatus;
	}

	public String getFStatus() {
		return this.FStatus;
	}

	/**
	 * These three annotated columns are declared after their accessors; their position in the
	 * class does not change whether ORMLite maps them.
	 */
	@DatabaseField(columnName = "f_time_stamp")
	private Date FTimeStamp;

	@DatabaseField(columnName = "f_time")
	private Date FTime;

	@DatabaseField(columnName = "f_status", width = 10)
	private String FStatus;

	/**
	 * FManagePrice, FPlanPrice and FScore are Strings, so comparing them as stored is textual:
	 * "100" sorts before "20". Callers parse them before doing any arithmetic.
	 */
	public String getFManagePrice() {
		return FManagePrice;
	}

	public void setFManagePrice(String fManagePrice) {
		FManagePrice = fManagePrice;
	}

	public String getFScore() {
		return FScore;
	}

	public void setFScore(String fScore) {
		FScore = fScore;
	}

	public String getFPointExplain() {
		return FPointExplain;
	}

	public void setFPointExplain(String fPointExplain) {
		FPointExplain = fPointExplain;
	}

	/**
	 * Returns null when the column is NULL. Unboxing this result into an int without a null check
	 * throws a NullPointerException.
	 */
	public Integer getFStock() {
		return FStock;
	}

	public void setFStock(Integer fStock) {
		FStock = fStock;
	}

	public String getFStockMemo() {
		return FStockMemo;
	}

	public void setFStockMemo(String fStockMemo) {
		FStockMemo = fStockMemo;
	}

	public Integer getFAllocatedStock() {
		return FAllocatedStock;
	}

	public void setFAllocatedStock(Integer fAllocatedStock) {
		FAllocatedStock = fAllocatedStock;
	}

	public String getFSignName() {
		return FSignName;
	}

	public void setFSignName(String fSignName) {
		FSignName = fSignName;
	}

	public Integer getFCycleTime() {
		return FCycleTime;
	}

	public void setFCycleTime(Integer fCycleTime) {
		FCycleTime = fCycleTime;
	}

	/**
	 * The assessment setters accept any Integer, including null and negative values; nothing here
	 * checks a range.
	 */
	public Integer getFAssessGood() {
		return FAssessGood;
	}

	public void setFAssessGood(Integer fAssessGood) {
		FAssessGood = fAssessGood;
	}

	public Integer getFAssessNormal() {
		return FAssessNormal;
	}

	public void setFAssessNormal(Integer fAssessNormal) {
		FAssessNormal = fAssessNormal;
	}

	public Integer getFAssessBad() {
		return FAssessBad;
	}

	public void setFAssessBad(Integer fAssessBad) {
		FAssessBad = fAssessBad;
	}

	/**
	 * FIsMany and FLimited have the same column names as on TabMallCartItem, so a scheme's codes
	 * can be copied onto a cart item unchanged.
	 */
	public Integer getFIsMany() {
		return FIsMany;
	}

	public void setFIsMany(Integer fIsMany) {
		FIsMany = fIsMany;
	}

	public Integer getFLimited() {
		return FLimited;
	}

	public void setFLimited(Integer fLimited) {
		FLimited = fLimited;
	}

	/**
	 * Not mapped to a column, so this is null on loaded rows, and ORMLite does not write it on
	 * create or update.
	 */
	public String getFProductArea() {
		return FProductArea;
	}

	public void setFProductArea(String fProductArea) {
		FProductArea = fProductArea;
	}
}
