/*
 * Carries one pre-release mall product as a mutable bean: scalar fields for names, prices, stock,
 * counters, SEO text and dates, plus a list of index-top entries, a list of images, a list of
 * recommendations and one encyclopedia object. Nothing is computed or checked. Each setter stores
 * its argument as given and the matching getter hands it back, so a field that was never set reads
 * as null. Callers may fill and read the fields in any order.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable means Java serialization writes every non-transient field, including the three
 * lists and the encyclopedia object, so their runtime classes must be serializable too or writing
 * throws NotSerializableException. There is no explicit constructor, so the implicit public
 * no-argument one leaves every field null, which is the form code building beans by reflection can
 * use.
 */
public class TabMallProductPrerelease implements Serializable {

	/***
	 * 主键Id
	 */
	private String FId;
	/***
	 * 创建时间
	 */
	private Date FCreateDate;
	/***
	 * 修改时间
	 */
	private Date FModifyDate;  
	/***
	 * 分配库存
	 */
	private Integer FAllocatedStock;
	/***
	 * 规格1
	 */
	private String FAttributeValue0;
	/***
	 * 规格2
	 */
	private String FAttributeValue1;
	/***
	 * 扩展10
	 */
	private String FAttributeValue10;
	/***
	 * 扩展11
	 */
	private String FAttributeValue11;
	/***
	 * 扩展12
	 */
	private String FAttributeValue12;
	/***
	 * 扩展13
	 */
	private String FAttributeValue13;
	/***
	 * 扩展14
	 */
	private String FAttributeValue14;
		/***
	 * 扩展15
	 */
	private String FAttributeValue15;
		/***
	 * 扩展16
	 */
	private String FAttributeValue16;
		/***
	 * 扩展17
	 */
	private String FAttributeValue17;
		/***
	 * 扩展18
	 */
	private String FAttributeValue18;
		/***
	 * 扩展19
	 */
	private String FAttributeValue19;
	/***
	 * 规格3
	 */
	private String FAttributeValue2;
	/***
	 * 规格4
	 */
	private String FAttributeValue3;
	/***
	 * 扩展
	 */
	private String FAttributeValue4;
	/***
	 * 扩展
	 */
	private String FAttributeValue5;
	/***
	 * 扩展
	 */
	private String FAttributeValue6;
	/***
	 * 扩展
	 */
	private String FAttributeValue7;
	/***
	 * 扩展8
	 */
	private String FAttributeValue8;
	/***
	 * 扩展9
	 */
	private String FAttributeValue9;
	/***
	 * 成本价
	 */
	private Double FCost;
	/***
	 * 全名
	 */
	private String FFullName;
	/***
	 * 点击数
	 */
	private String FHits;
	/***
	 * 图片
	 */
	private String FImage;
	/***
	 * 介绍
	 */
	private String FIntroduction;
	/***
	 * 是否为赠品
	 */
	private String FIsGift;
	/***
	 * 是否列表
	 */
	private String FIsList;
	/***
	 * 上下架状态
	 */
	private String FIsMarketable;
	/***
	 * 是否置顶
	 */
	private String FIsTop;
	/***
	 * 关键词
	 */
	private String FKeyword;
	/***
	 * 市场价
	 */
	private Double FMarketPrice;
	/***
	 * 备注
	 */
	private String FMemo;
	/***
	 * 月点击数
	 */
	private Integer FMonthHits;
	/***
	 * 统计月点击数日期
	 */
	private Date FMonthHitsDate;
	/***
	 * 月销售
	 */
	private Integer FMonthSales;
	/***
	 * 统计月销售日期
	 */
	private Date FMonthSalesDate;
	/***
	 * 产品名称
	 */
	private String FName;
	/***
	 * 产品电子券（积分）
	 */
	private Integer FPoint;
	/***
	 * 销售价
	 */
	private Double FPrice;
	/***
	 * 销售量 已卖多少
	 */
	private String FSales;
	/***
	 * 评分
	 */
	private String FScore;
	/**
	 * Held as a boxed Integer, so an unset count is null rather than zero; unboxing it into an int
	 * throws NullPointerException.
	 */
	private Integer FScoreCount;
	/**
	 * The three SEO fields are free text with no length limit or validation here; whatever a
	 * setter receives is exactly what its getter returns.
	 */
	private String FSeoDescription;
	private String FSeoKeywords;
	private String FSeoTitle;
	/***
	 * 产品编号
	 */
	private String FSn;
	/***
	 * 剩余库存
	 */
	private Integer FStock;
	/***
	 * 库存备注
	 */
	private String FStockMemo;
	/***
	 * 总分数
	 */
	private String FTotalScore;
	/***
	 * 单位
	 */
	private String FUnit;
	/**
	 * Weekly hits are a String while monthly hits are an Integer, so code comparing the two must
	 * parse this one first, and a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String FWeekHits;
	/**
	 * Date is mutable and stored by reference, so changing the Date object after passing it to the
	 * setter also changes what the getter returns.
	 */
	private Date FWeekHitsDate;
	/***
	 * 周销售
	 */
	private String FWeekSales;
	/***
	 * 周销售日期
	 */
	private Date FWeekSalesDate;
	/***
	 * 权重
	 */
	private Integer FWeight;

	/**
	 * Brand, goods and category are plain String fields, not links to other entities; this class
	 * resolves none of them.
	 */
	private String FBrand;

	private String FGoods;

	/**
	 * FProductCategory, FProductCategoryId and FProductCategoryPath are independent fields;
	 * setting one never updates the others, so a caller changing the category must set each of
	 * them it relies on.
	 */
	private String FProductCategory;

	/***
	 * 属性id
	 */
	private String FBaseId;

	/***
	 * 属性
	 */
	private String FBaseName;

	/**
	 * 分类id
	 */
	private String FProductCategoryId;
	/**
	 * 分类路径
	 */
	private String FProductCategoryPath;
	
	/***
	 *截止日期
	 */
	private Date FEndDate;
	
	/***
	 *积分说明
	 */
	private String FPointExplain;
	
	/***
	 *签名名称
	 */
	private String FSignName;


	/**
	 * TabMallProductRecommend also has an FItemSpec field; the two are separate values, and
	 * nothing here copies one into the other.
	 */
	private String FItemSpec;

	/****
	 * 预售时间
	 */
	private String timeStr;

	/**
	 * The lists are stored by reference: the getter returns the same List the setter was given, so
	 * adding to or clearing it through either side changes what this entity holds. An unset list
	 * is null, not empty, so iteration must check for null first.
	 */
	private List<TabSymeviaIndexTop> tabSymeviaIndexTops;

	/**
	 * Follows the same reference and null rules as the index-top list.
	 */
	private List<TabMallProductImage> tabMallProductImages;

	/**
	 * Follows the same reference and null rules as the index-top list; entries are full
	 * recommendation beans, not ids.
	 */
	private List<TabMallProductRecommend> tabMallProductRecommends;

	/**
	 * A single nested object rather than a list; it is null until a caller attaches one.
	 */
	private TabSymeviaFruitEncyclopedias tabSymeviaFruitEncyclopedias;

	private String FProductArea;

	/**
	 * The three assessment counts are independent Integers and no total is kept, so a ratio such
	 * as good / (good + normal + bad) is left to the caller: 8, 1 and 1 give 0.8. The caller must
	 * also guard against null or an all-zero total.
	 */
	private Integer FAssessGood;

	private Integer FAssessNormal;

	private Integer FAssessBad;

	/**
	 * Boxed like FLimited below, so an unset value is null and a check such as getFIsMany() == 1
	 * unboxes it and throws NullPointerException.
	 */
	private Integer FIsMany;

	private Integer FLimited;

	public String getFProductArea() {
		return FProductArea;
	}

	/**
	 * Setters written this way assign without "this." and work only because the lowercase-f
	 * parameter differs in case from the field; renaming the parameter to match the field exactly
	 * would turn the line into a self-assignment.
	 */
	public void setFProductArea(String fProductArea) {
		FProductArea = fProductArea;
	}

	public String getFItemSpec() {
		return FItemSpec;
	}

	public void setFItemSpec(String fItemSpec) {
		FItemSpec = fItemSpec;
	}

	public List<TabSymeviaIndexTop> getTabSymeviaIndexTops() {
		return tabSymeviaIndexTops;
	}

	public void setTabSymeviaIndexTops(List<TabSymeviaIndexTop> tabSymeviaIndexTops) {
		this.tabSymeviaIndexTops = tabSymeviaIndexTops;
	}

	public List<TabMallProductImage> getTabMallProductImages() {
		return tabMallProductImages;
	}

	public void setTabMallProductImages(List<TabMallProductImage> tabMallProductImages) {
		this.tabMallProductImages = tabMallProductImages;
	}

	public List<TabMallProductRecommend> getTabMallProductRecommends() {
		return tabMallProductRecommends;
	}

	public void setTabMallProductRecommends(List<TabMallProductRecommend> tabMallProductRecommends) {
		this.tabMallProductRecommends = tabMallProductRecommends;
	}

	public TabSymeviaFruitEncyclopedias getTabSymeviaFruitEncyclopedias() {
		return tabSymeviaFruitEncyclopedias;
	}

	public void setTabSymeviaFruitEncyclopedias(TabSymeviaFruitEncyclopedias tabSymeviaFruitEncyclopedias) {
		this.tabSymeviaFruitEncyclopedias = tabSymeviaFruitEncyclopedias;
	}

	/**
	 * The id is a String supplied by the caller; nothing here generates or checks it, so two
	 * instances may carry the same id, or none.
	 */
	public void setFId(String FId) {
		this.FId = FId;
	}

	public String getFId() {
		return FId;
	}

	public void setFCreateDate(Date FCreateDate) {
		this.FCreateDate = FCreateDate;
	}

	public Date getFCreateDate() {
		return FCreateDate;
	}

	public void setFModifyDate(Date FModifyDate) {
		this.FModifyDate = FModifyDate;
	}

	public Date getFModifyDate() {
		return FModifyDate;
	}

	/**
	 * Allocated stock and remaining stock (FStock) are separate fields; setting one never adjusts
	 * the other, so moving units from stock to allocation means updating both.
	 */
	public void setFAllocatedStock(Integer FAllocatedStock) {
		this.FAllocatedStock = FAllocatedStock;
	}

	public Integer getFAllocatedStock() {
		return FAllocatedStock;
	}

	public void setFAttributeValue0(String FAttributeValue0) {
		this.FAttributeValue0 = FAttributeValue0;
	}

	public String getFAttributeValue0() {
		return FAttributeValue0;
	}

	public void setFAttributeValue1(String FAttributeValue1) {
		this.FAttributeValue1 = FAttributeValue1;
	}

	public String getFAttributeValue1() {
		return FAttributeValue1;
	}

	public void setFAttributeValue10(String FAttributeValue10) {
		this.FAttributeValue10 = FAttributeValue10;
	}

	public String getFAttributeValue10() {
		return FAttributeValue10;
	}

	public void setFAttributeValue11(String FAttributeValue11) {
		this.FAttributeValue11 = FAttributeValue11;
	}

	public String getFAttributeValue11() {
		return FAttributeValue11;
	}

	public void setFAttributeValue12(String FAttributeValue12) {
		this.FAttributeValue12 = FAttributeValue12;
	}

	public String getFAttributeValue12() {
		return FAttributeValue12;
	}

	public void setFAttributeValue13(String FAttributeValue13) {
		this.FAttributeValue13 = FAttributeValue13;
	}

	public String getFAttributeValue13() {
		return FAttributeValue13;
	}

	public void setFAttributeValue14(String FAttributeValue14) {
		this.FAttributeValue14 = FAttributeValue14;
	}

	public String getFAttributeValue14() {
		return FAttributeValue14;
	}

	public void setFAttributeValue15(String FAttributeValue15) {
		this.FAttributeValue15 = FAttributeValue15;
	}

	public String getFAttributeValue15() {
		return FAttributeValue15;
	}

	public void setFAttributeValue16(String FAttributeValue16) {
		this.FAttributeValue16 = FAttributeValue16;
	}

	public String getFAttributeValue16() {
		return FAttributeValue16;
	}

	public void setFAttributeValue17(String FAttributeValue17) {
		this.FAttributeValue17 = FAttributeValue17;
	}

	public String getFAttributeValue17() {
		return FAttributeValue17;
	}

	public void setFAttributeValue18(String FAttributeValue18) {
		this.FAttributeValue18 = FAttributeValue18;
	}

	public String getFAttributeValue18() {
		return FAttributeValue18;
	}

	public void setFAttributeValue19(String FAttributeValue19) {
		this.FAttributeValue19 = FAttributeValue19;
	}

	public String getFAttributeValue19() {
		return FAttributeValue19;
	}

	public void setFAttributeValue2(String FAttributeValue2) {
		this.FAttributeValue2 = FAttributeValue2;
	}

	public String getFAttributeValue2() {
		return FAttributeValue2;
	}

	public void setFAttributeValue3(String FAttributeValue3) {
		this.FAttributeValue3 = FAttributeValue3;
	}

	public String getFAttributeValue3() {
		return FAttributeValue3;
	}

	public void setFAttributeValue4(String FAttributeValue4) {
		this.FAttributeValue4 = FAttributeValue4;
	}

	public String getFAttributeValue4() {
		return FAttributeValue4;
	}

	public void setFAttributeValue5(String FAttributeValue5) {
		this.FAttributeValue5 = FAttributeValue5;
	}

	public String getFAttributeValue5() {
		return FAttributeValue5;
	}

	public void setFAttributeValue6(String FAttributeValue6) {
		this.FAttributeValue6 = FAttributeValue6;
	}

	public String getFAttributeValue6() {
		return FAttributeValue6;
	}

	public void setFAttributeValue7(String FAttributeValue7) {
		this.FAttributeValue7 = FAttributeValue7;
	}

	public String getFAttributeValue7() {
		return FAttributeValue7;
	}

	public void setFAttributeValue8(String FAttributeValue8) {
		this.FAttributeValue8 = FAttributeValue8;
	}

	public String getFAttributeValue8() {
		return FAttributeValue8;
	}

	public void setFAttributeValue9(String FAttributeValue9) {
		this.FAttributeValue9 = FAttributeValue9;
	}

	public String getFAttributeValue9() {
		return FAttributeValue9;
	}

	/**
	 * Cost, market price and sale price are boxed Doubles in binary floating point; 0.1 + 0.2
	 * gives 0.30000000000000004, so money totals built from them need rounding, and an unset price
	 * is null.
	 */
	public void setFCost(Double FCost) {
		this.FCost = FCost;
	}

	public Double getFCost() {
		return FCost;
	}

	public void setFFullName(String FFullName) {
		this.FFullName = FFullName;
	}

	public String getFFullName() {
		return FFullName;
	}

	/**
	 * Total hits is a String while FMonthHits is an Integer; adding 5 to "120" gives "125" only
	 * after Integer.parseInt and String.valueOf.
	 */
	public void setFHits(String FHits) {
		this.FHits = FHits;
	}

	public String getFHits() {
		return FHits;
	}

	public void setFImage(String FImage) {
		this.FImage = FImage;
	}

	public String getFImage() {
		return FImage;
	}

	public void setFIntroduction(String FIntroduction) {
		this.FIntroduction = FIntroduction;
	}

	public String getFIntroduction() {
		return FIntroduction;
	}

	/**
	 * FIsGift, FIsList, FIsMarketable and FIsTop are Strings, not booleans; any text is accepted,
	 * so the meaning of each value is settled by the code that writes and reads it.
	 */
	public void setFIsGift(String FIsGift) {
		this.FIsGift = FIsGift;
	}

	public String getFIsGift() {
		return FIsGift;
	}

	public void setFIsList(String FIsList) {
		this.FIsList = FIsList;
	}

	public String getFIsList() {
		return FIsList;
	}

	public void setFIsMarketable(String FIsMarketable) {
		this.FIsMarketable = FIsMarketable;
	}

	public String getFIsMarketable() {
		return FIsMarketable;
	}

	public void setFIsTop(String FIsTop) {
		this.FIsTop = FIsTop;
	}

	public String getFIsTop() {
		return FIsTop;
	}

	public void setFKeyword(String FKeyword) {
		this.FKeyword = FKeyword;
	}

	public String getFKeyword() {
		return FKeyword;
	}

	public void setFMarketPrice(Double FMarketPrice) {
		this.FMarketPrice = FMarketPrice;
	}

	public Double getFMarketPrice() {
		return FMarketPrice;
	}

	public void setFMemo(String FMemo) {
		this.FMemo = FMemo;
	}

	public String getFMemo() {
		return FMemo;
	}

	public void setFMonthHits(Integer FMonthHits) {
		this.FMonthHits = FMonthHits;
	}

	public Integer getFMonthHits() {
		return FMonthHits;
	}

	public void setFMonthHitsDate(Date FMonthHitsDate) {
		this.FMonthHitsDate = FMonthHitsDate;
	}

	public Date getFMonthHitsDate() {
		return FMonthHitsDate;
	}

	public void setFMonthSales(Integer FMonthSales) {
		this.FMonthSales = FMonthSales;
	}

	public Integer getFMonthSales() {
		return FMonthSales;
	}

	public void setFMonthSalesDate(Date FMonthSalesDate) {
		this.FMonthSalesDate = FMonthSalesDate;
	}

	public Date getFMonthSalesDate() {
		return FMonthSalesDate;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public String getFName() {
		return FName;
	}

	public void setFPoint(Integer FPoint) {
		this.FPoint = FPoint;
	}

	public Integer getFPoint() {
		return FPoint;
	}

	public void setFPrice(Double FPrice) {
		this.FPrice = FPrice;
	}

	public Double getFPrice() {
		return FPrice;
	}

	/**
	 * Sales is kept as a String although it counts units, while FMonthSales is an Integer, so one
	 * must be converted before they can be compared.
	 */
	public void setFSales(String FSales) {
		this.FSales = FSales;
	}

	public String getFSales() {
		return FSales;
	}

	/**
	 * Score, score count and total score have the types String, Integer and String. An average
	 * such as total / count, for example "45" over 10 giving 4.5, needs parsing and a check that
	 * the count is neither null nor zero.
	 */
	public void setFScore(String FScore) {
		this.FScore = FScore;
	}

	public String getFScore() {
		return FScore;
	}

	public void setFScoreCount(Integer FScoreCount) {
		this.FScoreCount = FScoreCount;
	}

	public Integer getFScoreCount() {
		return FScoreCount;
	}

	public void setFSeoDescription(String FSeoDescription) {
		this.FSeoDescription = FSeoDescription;
	}

	public String getFSeoDescription() {
		return FSeoDescription;
	}

	public void setFSeoKeywords(String FSeoKeywords) {
		this.FSeoKeywords = FSeoKeywords;
	}

	public String getFSeoKeywords() {
		return FSeoKeywords;
	}

	public void setFSeoTitle(String FSeoTitle) {
		this.FSeoTitle = FSeoTitle;
	}

	public String getFSeoTitle() {
		return FSeoTitle;
	}

	public void setFSn(String FSn) {
		this.FSn = FSn;
	}

	public String getFSn() {
		return FSn;
	}

	/**
	 * Remaining stock is a nullable Integer, and null (unset) differs from zero, so code deciding
	 * whether the item is sold out must handle both cases.
	 */
	public void setFStock(Integer FStock) {
		this.FStock = FStock;
	}

	public Integer getFStock() {
		return FStock;
	}

	public void setFStockMemo(String FStockMemo) {
		this.FStockMemo = FStockMemo;
	}

	public String getFStockMemo() {
		return FStockMemo;
	}

	public void setFTotalScore(String FTotalScore) {
		this.FTotalScore = FTotalScore;
	}

	public String getFTotalScore() {
		return FTotalScore;
	}

	public void setFUnit(String FUnit) {
		this.FUnit = FUnit;
	}

	public String getFUnit() {
		return FUnit;
	}

	public void setFWeekHits(String FWeekHits) {
		this.FWeekHits = FWeekHits;
	}

	public String getFWeekHits() {
		return FWeekHits;
	}

	public void setFWeekHitsDate(Date FWeekHitsDate) {
		this.FWeekHitsDate = FWeekHitsDate;
	}

	public Date getFWeekHitsDate() {
		return FWeekHitsDate;
	}

	public void setFWeekSales(String FWeekSales) {
		this.FWeekSales = FWeekSales;
	}

	public String getFWeekSales() {
		return FWeekSales;
	}

	public void setFWeekSalesDate(Date FWeekSalesDate) {
		this.FWeekSalesDate = FWeekSalesDate;
	}

	public Date getFWeekSalesDate() {
		return FWeekSalesDate;
	}

	public void setFWeight(Integer FWeight) {
		this.FWeight = FWeight;
	}

	public Integer getFWeight() {
		return FWeight;
	}

	public void setFBrand(String FBrand) {
		this.FBrand = FBrand;
	}

	public String getFBrand() {
		return FBrand;
	}

	public void setFGoods(String FGoods) {
		this.FGoods = FGoods;
	}

	public String getFGoods() {
		return FGoods;
	}

	public void setFProductCategory(String FProductCategory) {
		this.FProductCategory = FProductCategory;
	}

	public String getFProductCategory() {
		return FProductCategory;
	}

	public void setFBaseId(String FBaseId) {
		this.FBaseId = FBaseId;
	}

	public String getFBaseId() {
		return FBaseId;
	}

	public void setFBaseName(String FBaseName) {
		this.FBaseName = FBaseName;
	}

	public String getFBaseName() {
		return FBaseName;
	}

	public void setFProductCategoryId(String FProductCategoryId) {
		this.FProductCategoryId = FProductCategoryId;
	}

	public String getFProductCategoryId() {
		return FProductCategoryId;
	}

	public void setFProductCategoryPath(String FProductCategoryPath) {
		this.FProductCategoryPath = FProductCategoryPath;
	}

	public String getFProductCategoryPath() {
		return FProductCategoryPath;
	}

	/**
	 * The end date is stored by reference like the other Date fields. It is never compared with
	 * timeStr, which is a separate String and is not parsed here.
	 */
	public void setFEndDate(Date FEndDate) {
		this.FEndDate = FEndDate;
	}

	public Date getFEndDate() {
		return FEndDate;
	}

	public String getFPointExplain() {
		return FPointExplain;
	}

	public void setFPointExplain(String fPointExplain) {
		FPointExplain = fPointExplain;
	}

	public String getFSignName() {
		return FSignName;
	}

	public void setFSignName(String fSignName) {
		FSignName = fSignName;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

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
}
