/*
 * Holds one product record as plain mutable state: scalar columns for identity, dates, prices,
 * stock, counters, flags, SEO text and twenty numbered attribute slots, plus references to its
 * images, index-top entries, recommendations and one encyclopedia object. Every field starts null
 * and each setter stores its argument unchecked, so a caller fills in whichever fields it has and
 * reads them back in any order. No field is derived from another; related values such as counters
 * and their dates, or category id and path, stay consistent only if callers keep them so.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 *       商品bean
 */
public class TabMallProductInfo implements Serializable {
	private String FId;
	/**
	 * Date fields hold mutable java.util.Date objects, and the getters return the stored instance
	 * itself, so a caller calling setTime on a returned Date changes this bean too.
	 */
	private Date FCreateDate;
	private Date FModifyDate;
	/**
	 * Numeric fields use wrapper types and start null; unboxing an unset one, such as int s =
	 * getFStock() before any setFStock call, throws NullPointerException.
	 */
	private Integer FAllocatedStock;
	/**
	 * The twenty attribute slots 0 to 19 are declared in string-sort order (0, 1, 10 to 19, then 2
	 * to 9), and the accessors below follow the same order, so look past FAttributeValue19 to find
	 * FAttributeValue2.
	 */
	private String FAttributeValue0;
	private String FAttributeValue1;
	private String FAttributeValue10;
	private String FAttributeValue11;
	private String FAttributeValue12;
	private String FAttributeValue13;
	private String FAttributeValue14;
	private String FAttributeValue15;
	private String FAttributeValue16;
	private String FAttributeValue17;
	private String FAttributeValue18;
	private String FAttributeValue19;
	private String FAttributeValue2;
	private String FAttributeValue3;
	private String FAttributeValue4;
	private String FAttributeValue5;
	private String FAttributeValue6;
	private String FAttributeValue7;
	private String FAttributeValue8;
	private String FAttributeValue9;
	private String FBaseId;
	private String FBaseName;
	/**
	 * FCost, FMarketPrice and FPrice are Double, so a value like 0.1 is stored as the nearest
	 * binary fraction; adding 0.1 and 0.2 yields 0.30000000000000004, which matters when comparing
	 * or summing amounts.
	 */
	private Double FCost;
	private String FFullName;
	/**
	 * FHits is a String while FMonthHits is an Integer; any total or comparison across them needs
	 * FHits parsed first, and a non-numeric string makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String FHits;
	private String FImage;
	private String FIntroduction;
	/**
	 * The flags FIsGift, FIsList, FIsMarketable and FIsTop are Strings, not booleans; this class
	 * fixes no accepted values, so tests on them depend on whatever values the data source writes.
	 */
	private String FIsGift;
	private String FIsList;
	private String FIsMarketable;
	private String FIsTop;
	private String FKeyword;
	private Double FMarketPrice;
	private String FMemo;
	private Integer FMonthHits;
	/**
	 * Each monthly and weekly counter has a companion Date field, but nothing here updates the two
	 * together; keeping a counter in step with its date is left to callers.
	 */
	private Date FMonthHitsDate;
	private Integer FMonthSales;
	private Date FMonthSalesDate;
	private String FName;
	private Integer FPoint;
	private Double FPrice;
	private String FProductCategoryId;
	private String FProductCategoryPath;
	/**
	 * FSales, FScore, FTotalScore, FWeekHits and FWeekSales are Strings, unlike FScoreCount and
	 * FMonthSales, so arithmetic on them needs parsing first.
	 */
	private String FSales;
	private String FScore;
	private Integer FScoreCount;
	private String FSeoDescription;
	private String FSeoKeywords;
	private String FSeoTitle;
	private String FSn;
	private Integer FStock;
	private String FStockMemo;
	private String FTotalScore;
	private String FUnit;
	private String FWeekHits;
	private Date FWeekHitsDate;
	private String FWeekSales;
	private Date FWeekSalesDate;
	private Integer FWeight;
	private String FBrand;
	private String FGoods;
	private String FProductCategory;
	private String FItemSpec;
	/**
	 * FPointExplain is text kept apart from the numeric FPoint; nothing here builds one from the
	 * other.
	 */
	private String FPointExplain;
	private String FSignName;
	/**
	 * The three assessment counts are separate Integers, so a total is FAssessGood + FAssessNormal
	 * + FAssessBad computed by the caller, for example 8 + 1 + 1 = 10; a null among them makes
	 * that sum throw on unboxing.
	 */
	private Integer FAssessGood;
	private Integer FAssessNormal;
	private Integer FAssessBad;
	/**
	 * FIsMany is an Integer flag, unlike the String FIs fields above, so comparisons on it are
	 * numeric rather than by string equality.
	 */
	private Integer FIsMany;
	private Integer FLimited;
	private String FProductArea;

	/**
	 * Related records are held by reference: the image list, index-top list, recommendation list
	 * and a single encyclopedia object; each starts null, so callers must check before iterating.
	 */
	private List<TabMallProductImage> tabMallProductImages;
	private List<TabSymeviaIndexTop> tabSymeviaIndexTops;
	private List<TabMallProductRecommend> tabMallProductRecommends;
	private TabSymeviaFruitEncyclopedias tabSymeviaFruitEncyclopedias;
	


	public TabSymeviaFruitEncyclopedias getTabSymeviaFruitEncyclopedias() {
		return tabSymeviaFruitEncyclopedias;
	}

	public void setTabSymeviaFruitEncyclopedias(
			TabSymeviaFruitEncyclopedias tabSymeviaFruitEncyclopedias) {
		// Stores the given object itself, so changes made through the caller's reference show up
		// in this bean.
		this.tabSymeviaFruitEncyclopedias = tabSymeviaFruitEncyclopedias;
	}

	public List<TabMallProductRecommend> getTabMallProductRecommends() {
		return tabMallProductRecommends;
	}

	public void setTabMallProductRecommends(
			List<TabMallProductRecommend> tabMallProductRecommends) {
		this.tabMallProductRecommends = tabMallProductRecommends;
	}

	public List<TabSymeviaIndexTop> getTabSymeviaIndexTops() {
		return tabSymeviaIndexTops;
	}

	public void setTabSymeviaIndexTops(List<TabSymeviaIndexTop> tabSymeviaIndexTops) {
		this.tabSymeviaIndexTops = tabSymeviaIndexTops;
	}

	public List<TabMallProductImage> getTabMallProductImages() {
		// Returns the stored list itself, not a copy, so adding to the returned list changes this
		// product's image list.
		return this.tabMallProductImages;
	}

	public void setTabMallProductImages(
			List<TabMallProductImage> tabMallProductImages) {
		// Keeps the caller's list reference; passing null clears the images, and later edits to
		// the caller's list are visible here.
		this.tabMallProductImages = tabMallProductImages;
	}

	/**
	 * Three category fields exist, FProductCategoryId, FProductCategoryPath and FProductCategory;
	 * none is derived from another here, so a change to one must be mirrored by the caller.
	 */
	public String getFProductCategoryId() {
		return FProductCategoryId;
	}

	public void setFProductCategoryId(String fProductCategoryId) {
		FProductCategoryId = fProductCategoryId;
	}

	public String getFProductCategoryPath() {
		return FProductCategoryPath;
	}

	public void setFProductCategoryPath(String fProductCategoryPath) {
		FProductCategoryPath = fProductCategoryPath;
	}

	public String getFBaseId() {
		return FBaseId;
	}

	public void setFBaseId(String fBaseId) {
		// Like the other setters whose parameter starts with a lowercase f, this assigns without
		// this. because the lowercase name does not hide the field.
		FBaseId = fBaseId;
	}

	public String getFBaseName() {
		return FBaseName;
	}

	public void setFBaseName(String fBaseName) {
		FBaseName = fBaseName;
	}

	public void setFId(String FId) {
		// Here the parameter has the field's exact name, so this. is required; dropping it would
		// assign the parameter to itself and leave the field unchanged.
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
	 * FAllocatedStock and FStock are set independently, and no relation between them is enforced
	 * here.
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

	/**
	 * Accessors for FAttributeValue10 through FAttributeValue19 sit here, before FAttributeValue2,
	 * matching the declared field order.
	 */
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

	/**
	 * FAttributeValue2 through FAttributeValue9 follow after 19 in the declared order.
	 */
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
	 * Stores the hit count as text, so setFHits("12") and setFHits("012") keep different strings
	 * that compare unequal with equals.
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

	/**
	 * The Date is stored as passed, not copied, so the caller and this bean share one mutable
	 * object.
	 */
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

	/**
	 * Accepts any Double, including null, negatives or NaN; no range check is made here.
	 */
	public void setFPrice(Double FPrice) {
		this.FPrice = FPrice;
	}

	public Double getFPrice() {
		return FPrice;
	}

	public void setFSales(String FSales) {
		this.FSales = FSales;
	}

	public String getFSales() {
		return FSales;
	}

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
	 * Stock is accepted as given, with no lower bound, so zero or negative values pass through
	 * unchanged.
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

	/**
	 * FWeight is an Integer, so fractional weights cannot be stored, and this class fixes no unit
	 * for it.
	 */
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

	/**
	 * @return the fItemSpec
	 */
	public String getFItemSpec() {
		return FItemSpec;
	}

	/**
	 * @param fItemSpec
	 *            the fItemSpec to set
	 */
	public void setFItemSpec(String fItemSpec) {
		FItemSpec = fItemSpec;
	}

	/**
	 * @return the fPointExplain
	 */
	public String getFPointExplain() {
		return FPointExplain;
	}

	/**
	 * @param fPointExplain
	 *            the fPointExplain to set
	 */
	public void setFPointExplain(String fPointExplain) {
		FPointExplain = fPointExplain;
	}

	/**
	 * @return the fSignName
	 */
	public String getFSignName() {
		return FSignName;
	}

	/**
	 * @param fSignName
	 *            the fSignName to set
	 */
	public void setFSignName(String fSignName) {
		FSignName = fSignName;
	}

	/**
	 * @return the fAssessGood
	 */
	public Integer getFAssessGood() {
		return FAssessGood;
	}

	/**
	 * @param fAssessGood
	 *            the fAssessGood to set
	 */
	public void setFAssessGood(Integer fAssessGood) {
		FAssessGood = fAssessGood;
	}

	/**
	 * @return the fAssessNormal
	 */
	public Integer getFAssessNormal() {
		return FAssessNormal;
	}

	/**
	 * @param fAssessNormal
	 *            the fAssessNormal to set
	 */
	public void setFAssessNormal(Integer fAssessNormal) {
		FAssessNormal = fAssessNormal;
	}

	/**
	 * @return the fAssessBad
	 */
	public Integer getFAssessBad() {
		return FAssessBad;
	}

	/**
	 * @param fAssessBad
	 *            the fAssessBad to set
	 */
	public void setFAssessBad(Integer fAssessBad) {
		FAssessBad = fAssessBad;
	}

	/**
	 * @return the fIsMany
	 */
	public Integer getFIsMany() {
		return FIsMany;
	}

	/**
	 * @param fIsMany
	 *            the fIsMany to set
	 */
	public void setFIsMany(Integer fIsMany) {
		FIsMany = fIsMany;
	}

	/**
	 * @return the fLimited
	 */
	public Integer getFLimited() {
		return FLimited;
	}

	/**
	 * @param fLimited
	 *            the fLimited to set
	 */
	public void setFLimited(Integer fLimited) {
		// FLimited is an Integer like FIsMany, and this class places no limit on the values it
		// accepts.
		FLimited = fLimited;
	}

	/**
	 * @return the fProductArea
	 */
	public String getFProductArea() {
		return FProductArea;
	}

	/**
	 * @param fProductArea
	 *            the fProductArea to set
	 */
	public void setFProductArea(String fProductArea) {
		// FProductArea is free text stored unchanged, with no length or format check.
		FProductArea = fProductArea;
	}

	
}
