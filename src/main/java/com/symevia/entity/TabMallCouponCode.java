/*
 * Maps a row of tab_mall_coupon_code through ORMLite onto fields that hold a coupon code's number,
 * use state, owning member, validity dates, price and quantity bounds, point value and
 * product-category scope. Annotated and plain fields are mixed. Several annotated fields are
 * declared after their accessors, which Java allows, and this order does not change whether
 * ORMLite maps them. FPrice, FConsumptionAmount and FIsOverdue carry no DatabaseField annotation,
 * so they are never written to or read from the table; they only hold what callers set in memory.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 优惠券码
 *
 */
@DatabaseTable(tableName = "tab_mall_coupon_code")
public class TabMallCouponCode implements Serializable {

	// 优惠券码标识
	@DatabaseField(columnName = "f_id", width = 64)
	private String FId;
	/**
	 * 创建日期
	 */
	@DatabaseField(columnName = "f_create_date")
	private Date FCreateDate;

	/**
	 * 修改日期
	 */
	@DatabaseField(columnName = "f_modify_date")
	private Date FModifyDate;

	/**
	 * 号码
	 */
	@DatabaseField(columnName = "f_code", width = 100)
	private String FCode;

	/**
	 * 是否已使用
	 */
	@DatabaseField(columnName = "f_is_used", width = 10)
	private String FIsUsed;

	/**
	 * 使用日期
	 */
	@DatabaseField(columnName = "f_used_date")
	private Date FUsedDate;

	/**
	 * 分类
	 */
	@DatabaseField(columnName = "f_coupon", width = 64)
	private String FCoupon;

	/**
	 * 会员
	 */
	@DatabaseField(columnName = "f_member", width = 64)
	private String FMember;
	
	/**
	 * Not annotated, so ORMLite neither stores nor loads it; it stays null on rows read from the
	 * table until setFPrice is called.
	 */
	private Double FPrice;
	

	public Date getFBeginDate() {
		return FBeginDate;
	}

	public void setFBeginDate(Date fBeginDate) {
		FBeginDate = fBeginDate;
	}

	public Date getFEndDate() {
		return FEndDate;
	}

	public void setFEndDate(Date fEndDate) {
		FEndDate = fEndDate;
	}

	public String getFIsExchange() {
		return FIsExchange;
	}

	public void setFIsExchange(String fIsExchange) {
		FIsExchange = fIsExchange;
	}

	public Double getFMaximumPrice() {
		return FMaximumPrice;
	}

	public void setFMaximumPrice(Double fMaximumPrice) {
		FMaximumPrice = fMaximumPrice;
	}

	public String getFMaximumQuantity() {
		return FMaximumQuantity;
	}

	public void setFMaximumQuantity(String fMaximumQuantity) {
		FMaximumQuantity = fMaximumQuantity;
	}

	public Double getFMinimumPrice() {
		return FMinimumPrice;
	}

	public void setFMinimumPrice(Double fMinimumPrice) {
		FMinimumPrice = fMinimumPrice;
	}

	public String getFMinimumQuantity() {
		return FMinimumQuantity;
	}

	public void setFMinimumQuantity(String fMinimumQuantity) {
		FMinimumQuantity = fMinimumQuantity;
	}

	public Integer getFPoint() {
		return FPoint;
	}

	public void setFPoint(Integer fPoint) {
		FPoint = fPoint;
	}

	public String getFPrefix() {
		return FPrefix;
	}

	public void setFPrefix(String fPrefix) {
		FPrefix = fPrefix;
	}

	public String getFPriceExpression() {
		return FPriceExpression;
	}

	public void setFPriceExpression(String fPriceExpression) {
		FPriceExpression = fPriceExpression;
	}

	public String getFProductCategory() {
		return FProductCategory;
	}

	public void setFProductCategory(String fProductCategory) {
		FProductCategory = fProductCategory;
	}

	public String getFProductCategoryPath() {
		return FProductCategoryPath;
	}

	public void setFProductCategoryPath(String fProductCategoryPath) {
		FProductCategoryPath = fProductCategoryPath;
	}

	public String getFPicUrl() {
		return FPicUrl;
	}

	public void setFPicUrl(String fPicUrl) {
		FPicUrl = fPicUrl;
	}

	public String getFProductCategoryId() {
		return FProductCategoryId;
	}

	public void setFProductCategoryId(String fProductCategoryId) {
		FProductCategoryId = fProductCategoryId;
	}

	public String getFBaseId() {
		return FBaseId;
	}

	public void setFBaseId(String fBaseId) {
		FBaseId = fBaseId;
	}

	public String getFBaseName() {
		return FBaseName;
	}

	public void setFBaseName(String fBaseName) {
		FBaseName = fBaseName;
	}

	/**
	 * The begin and end dates are stored as given. Nothing in this class compares them with each
	 * other or with the current time, and FIsOverdue is a separate in-memory int that is not
	 * derived from them.
	 */
	@DatabaseField(columnName = "f_begin_date")
	private Date FBeginDate;
	
	@DatabaseField(columnName = "f_end_date")
	private Date FEndDate;
	
	/**
	 * Kept as text up to 10 wide, the same as FIsUsed, so callers compare string values rather
	 * than booleans.
	 */
	@DatabaseField(columnName = "f_is_exchange", width = 10)
	private String FIsExchange;
	
	@DatabaseField(columnName = "f_maximum_price")
	private Double FMaximumPrice;
	
	/**
	 * The quantity bounds are Strings while the price bounds are Doubles, so callers must parse
	 * the quantities before comparing them numerically. Compared as text, "10" sorts below "9".
	 */
	@DatabaseField(columnName = "f_maximum_quantity", width = 10)
	private String FMaximumQuantity;
	
	@DatabaseField(columnName = "f_minimum_price")
	private Double FMinimumPrice;
	
	@DatabaseField(columnName = "f_minimum_quantity", width = 10)
	private String FMinimumQuantity;
	
	@DatabaseField(columnName = "f_point")
	private Integer FPoint;
	
	@DatabaseField(columnName = "f_prefix", width = 255)
	private String FPrefix;
	
	@DatabaseField(columnName = "f_price_expression", width = 255)
	private String FPriceExpression;
	
	@DatabaseField(columnName = "f_product_category", width = 64)
	private String FProductCategory;
	
	@DatabaseField(columnName = "f_product_category_path", width = 64)
	private String FProductCategoryPath;
	
	@DatabaseField(columnName = "f_pic_url", width = 64)
	private String FPicUrl;
	
	/**
	 * The category scope is held in three separate 64-wide strings: category, path and id. No code
	 * here keeps them consistent with one another.
	 */
	@DatabaseField(columnName = "f_product_category_id", width = 64)
	private String  FProductCategoryId;

	@DatabaseField(columnName = "f_base_id", width = 64)
	private String FBaseId;

	@DatabaseField(columnName = "f_base_name", width = 64)
	private String FBaseName;


	/**
	 * Not annotated, so it is null on every loaded row until setFConsumptionAmount is called.
	 */
	private Double FConsumptionAmount;
	
	/**
	 * A primitive int that is not mapped to a column, so it is 0 on construction and on every row
	 * read from the table until setFIsOverdue changes it.
	 */
	private int FIsOverdue;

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

	public void setFCode(String FCode) {
		this.FCode = FCode;
	}

	public String getFCode() {
		return FCode;
	}

	/**
	 * The setter does not touch FUsedDate, so a caller marking a code as used sets that date
	 * separately.
	 */
	public void setFIsUsed(String FIsUsed) {
		this.FIsUsed = FIsUsed;
	}

	public String getFIsUsed() {
		return FIsUsed;
	}

	public void setFUsedDate(Date FUsedDate) {
		this.FUsedDate = FUsedDate;
	}

	public Date getFUsedDate() {
		return FUsedDate;
	}

	public void setFCoupon(String FCoupon) {
		this.FCoupon = FCoupon;
	}

	public String getFCoupon() {
		return FCoupon;
	}

	public void setFMember(String FMember) {
		this.FMember = FMember;
	}

	public String getFMember() {
		return FMember;
	}

	public Double getFPrice() {
		return FPrice;
	}

	public void setFPrice(Double fPrice) {
		FPrice = fPrice;
	}

    public int getFIsOverdue() {
        return FIsOverdue;
    }

    public void setFIsOverdue(int fIsOverdue) {
        FIsOverdue = fIsOverdue;
    }


	public Double getFConsumptionAmount() {
		return FConsumptionAmount;
	}

	public void setFConsumptionAmount(Double fConsumptionAmount) {
		FConsumptionAmount = fConsumptionAmount;
	}
}
