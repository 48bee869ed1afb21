/*
 * Maps one row of tab_mall_cart_item onto plain fields through ORMLite annotations. Each row holds
 * a cart item's quantity, prices, copied product details, base and signing names, and
 * purchase-limit codes. The item refers to its cart and product only by the 64-wide string keys in
 * FCart and FProduct, not by ORMLite foreign objects, so loading an item loads neither the cart
 * nor the product. FId is the only field marked as id, so ORMLite lookups, updates and deletes by
 * id all go through it.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 购物车项
 *
 */
@DatabaseTable(tableName = "tab_mall_cart_item")
public class TabMallCartItem implements Serializable {

	// 购物车项标识
	@DatabaseField(id = true, columnName = "f_id", width = 64)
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
	 * 数量
	 */
	@DatabaseField(columnName = "f_quantity")
	private Integer FQuantity;

	/**
	 * 购物车
	 */
	@DatabaseField(columnName = "f_cart", width = 64)
	private String FCart;

	/**
	 * 产品
	 */
	@DatabaseField(columnName = "f_product", width = 64)
	private String FProduct;
	
	/**
	 * The product image, spec and name are stored in the item's own columns, so a saved item keeps
	 * the values written with it. Width only sizes the column when ORMLite creates the table; the
	 * setters do not check length.
	 */
	@DatabaseField(columnName="f_product_image", width = 200)
	private String FProductImage;
	
	@DatabaseField(columnName = "f_product_spec", width = 64)
	private String FProductSpec;
	
	@DatabaseField(columnName = "f_product_name", width = 64)
	private String FProductName;
	
	/**
	 * FPrice and FTotalPrice are boxed Doubles that read back as null when the column is NULL. No
	 * code here keeps FTotalPrice equal to FPrice times FQuantity: changing FQuantity from 2 to 3
	 * leaves FTotalPrice unchanged until setFTotalPrice is called.
	 */
	@DatabaseField(columnName = "f_price")
	private Double FPrice;
	
	@DatabaseField(columnName = "f_total_price")
	private Double FTotalPrice;
	
	@DatabaseField(columnName = "f_product_type")
	private Integer FProductType;
	
	/**
	 * A primitive boolean that starts at true, so a newly built item counts as selected unless
	 * setSelect(false) is called, and it can never be null. A row read from the table replaces it
	 * with the stored column value.
	 */
	@DatabaseField(columnName = "is_select")
    private boolean isSelect = true;

	/**
	 * Stored as a String, unlike FProductType, which is an Integer.
	 */
	@DatabaseField(columnName = "f_scheme_type")
	private String FSchemeType;
	

	/**
	 * FBaseId and FBaseName use the same column names and widths as on TabMallCouponCode; on
	 * TabSymeviaPlantingScheme, f_base_name is 200 wide instead of 64.
	 */
	@DatabaseField(columnName = "f_base_id", width = 64)
	private String FBaseId;

	@DatabaseField(columnName = "f_base_name", width = 64)
	private String FBaseName;


	//签约主体
	@DatabaseField(columnName="f_sign_name",width=50)
	private String FSignName;
	//限购限制(0:无限制 1：限购1份)
	@DatabaseField(columnName = "f_limited")
	private Integer FLimited;
	//下定购买限制(0:无限制 1：不能以下定购买包赔饭产品)
	@DatabaseField(columnName = "f_is_many")
	private Integer FIsMany;
	/**
	 * FId is the primary key but is not generated, so the caller supplies it before ORMLite
	 * creates the row.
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

	public void setFQuantity(Integer FQuantity) {
		this.FQuantity = FQuantity;
	}

	public Integer getFQuantity() {
		return FQuantity;
	}

	public void setFCart(String FCart) {
		this.FCart = FCart;
	}

	public String getFCart() {
		return FCart;
	}

	public void setFProduct(String FProduct) {
		this.FProduct = FProduct;
	}

	public String getFProduct() {
		return FProduct;
	}

	public String getFProductImage() {
		return FProductImage;
	}

	public void setFProductImage(String fProductImage) {
		FProductImage = fProductImage;
	}

	public String getFProductSpec() {
		return FProductSpec;
	}

	public void setFProductSpec(String fProductSpec) {
		FProductSpec = fProductSpec;
	}

	public String getFProductName() {
		return FProductName;
	}

	public void setFProductName(String fProductName) {
		FProductName = fProductName;
	}

	public Double getFPrice() {
		return FPrice;
	}

	public void setFPrice(Double fPrice) {
		FPrice = fPrice;
	}

	public Double getFTotalPrice() {
		return FTotalPrice;
	}

	public void setFTotalPrice(Double fTotalPrice) {
		FTotalPrice = fTotalPrice;
	}

	public Integer getFProductType() {
		return FProductType;
	}

	public void setFProductType(Integer fProductType) {
		FProductType = fProductType;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getFSchemeType() {
		return FSchemeType;
	}

	public void setFSchemeType(String fSchemeType) {
		FSchemeType = fSchemeType;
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

	public String getFSignName() {
		return FSignName;
	}

	public void setFSignName(String fSignName) {
		FSignName = fSignName;
	}

	/**
	 * Same column names and 0/1 codes as on TabSymeviaPlantingScheme. Returns null when the column
	 * is NULL.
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
}
