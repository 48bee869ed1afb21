/*
 * Holds one line of a mall order as a serializable bean: product name, type, spec and image,
 * price, quantity counts, seller name, and order-level values such as order number, deal number,
 * status, delivery number and base. Every accessor reads or writes its field directly with no
 * defaulting. Unlike TabMallOrderInfo's Integer setters, a null quantity, status or evaluation
 * therefore stays null here. Fields are declared in several places among the accessors, but all
 * belong to the same instance state and are serialized together.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, which lets TabMallOrderInfo serialize its list of these lines along with the
 * order.
 */
public class TabMallOrderItem  implements Serializable {
	private String FId;
	private String FSignName;//商家名称
	public String getFSignName() {
		return FSignName;
	}

	public void setFSignName(String fSignName) {
		FSignName = fSignName;
	}

	public String getFDeliveryNo() {
		return FDeliveryNo;
	}

	public void setFDeliveryNo(String fDeliveryNo) {
		FDeliveryNo = fDeliveryNo;
	}

	public Integer getFExpressStatus() {
		return FExpressStatus;
	}

	/**
	 * Stores null as given, whereas the order-level setter of the same name turns null into 0;
	 * code that copies values between the two must allow for that.
	 */
	public void setFExpressStatus(Integer fExpressStatus) {
		FExpressStatus = fExpressStatus;
	}

	private Date FCreateDate;	//创建日期
	private Date FModifyDate;	//修改日期

	private String FProductName;	//商品名称
	private Integer FProductType;	//商品类型


	public String getFProductName() {
		return FProductName;
	}

	public void setFProductName(String fProductName) {
		FProductName = fProductName;
	}

	public Integer getFProductType() {
		return FProductType;
	}

	public void setFProductType(Integer fProductType) {
		FProductType = fProductType;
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

	public Integer getFEvaluate() {
		return FEvaluate;
	}

	/**
	 * No defaulting here either, so an item that has not been evaluated can read back null rather
	 * than 0.
	 */
	public void setFEvaluate(Integer fEvaluate) {
		FEvaluate = fEvaluate;
	}

	private Integer FEvaluate;	//评价
	private String FFullName;	//全称
	private String FIsGift;	//是否为赠品
	private String FName;	//名称
	/**
	 * The price is a Double kept as given; this class computes no line total from price and
	 * quantity.
	 */
	private Double FPrice;	//价格
	private Integer FQuantity;	//数量
	/**
	 * The returned and shipped counts are separate fields; nothing here limits them to FQuantity
	 * or keeps them non-negative.
	 */
	private Integer FReturnQuantity;	//已退货数量
	private Integer FShippedQuantity;	//已发货数量
	private String FSn;	//SN
	private String FThumbnail;	//缩略图
	private Integer FWeight;	//重量
	/**
	 * A plain String; this class holds no object link back to a TabMallOrderInfo.
	 */
	private String FOrders;	//关联订单
	private String FProduct;	//关联商品
	private String FOrderNo;	//订单编号
	private String FDealNo;	//交易号
	private Integer FOrderStatus;	//订单状态
	private String FPaymentMethodName;	//支付方式名称
	private String FPackageOrder;	//套餐组合
	private String FMember;

	private String FSplittingEmail;	//分成邮箱
	private String FSplittingRate;	//分成比例

	private String FDeliveryNo;	//快递单号
	private Integer FExpressStatus;	//订单进程
	private String FBaseId;	//基地
	private String FBaseName;	//基地名称

	public String getFIsGift() {
		return FIsGift;
	}

	public void setFIsGift(String fIsGift) {
		FIsGift = fIsGift;
	}

	public String getFSplittingEmail() {
		return FSplittingEmail;
	}

	public void setFSplittingEmail(String fSplittingEmail) {
		FSplittingEmail = fSplittingEmail;
	}

	public String getFSplittingRate() {
		return FSplittingRate;
	}

	public void setFSplittingRate(String fSplittingRate) {
		FSplittingRate = fSplittingRate;
	}

	public String getFMember() {
		return FMember;
	}

	public void setFMember(String fMember) {
		FMember = fMember;
	}

	public void setFId(String FId) {
		this.FId = FId;
	}

	public String getFId() {
		return this.FId;
	}

	public void setFCreateDate(Date FCreateDate) {
		this.FCreateDate = FCreateDate;
	}

	public Date getFCreateDate() {
		return this.FCreateDate;
	}

	public void setFModifyDate(Date FModifyDate) {
		this.FModifyDate = FModifyDate;
	}

	public Date getFModifyDate() {
		return this.FModifyDate;
	}

	public void setFFullName(String FFullName) {
		this.FFullName = FFullName;
	}

	public String getFFullName() {
		return this.FFullName;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public String getFName() {
		return this.FName;
	}

	public void setFPrice(Double FPrice) {
		this.FPrice = FPrice;
	}

	public Double getFPrice() {
		return this.FPrice;
	}

	/**
	 * Null is kept as is, so callers that unbox getFQuantity() must check for null first.
	 */
	public void setFQuantity(Integer FQuantity) {
		this.FQuantity = FQuantity;
	}

	public Integer getFQuantity() {
		return this.FQuantity;
	}

	public void setFReturnQuantity(Integer FReturnQuantity) {
		this.FReturnQuantity = FReturnQuantity;
	}

	public Integer getFReturnQuantity() {
		return this.FReturnQuantity;
	}

	public void setFShippedQuantity(Integer FShippedQuantity) {
		this.FShippedQuantity = FShippedQuantity;
	}

	public Integer getFShippedQuantity() {
		return this.FShippedQuantity;
	}

	public void setFSn(String FSn) {
		this.FSn = FSn;
	}

	public String getFSn() {
		return this.FSn;
	}

	public void setFThumbnail(String FThumbnail) {
		this.FThumbnail = FThumbnail;
	}

	public String getFThumbnail() {
		return this.FThumbnail;
	}

	public void setFWeight(Integer FWeight) {
		this.FWeight = FWeight;
	}

	public Integer getFWeight() {
		return this.FWeight;
	}

	public void setFOrders(String FOrders) {
		this.FOrders = FOrders;
	}

	public String getFOrders() {
		return this.FOrders;
	}

	public void setFProduct(String FProduct) {
		this.FProduct = FProduct;
	}

	public String getFProduct() {
		return this.FProduct;
	}

	public String getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(String fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public String getFDealNo() {
		return FDealNo;
	}

	public void setFDealNo(String fDealNo) {
		FDealNo = fDealNo;
	}

	public Integer getFOrderStatus() {
		return FOrderStatus;
	}

	public void setFOrderStatus(Integer fOrderStatus) {
		FOrderStatus = fOrderStatus;
	}

	public String getFPaymentMethodName() {
		return FPaymentMethodName;
	}

	public void setFPaymentMethodName(String fPaymentMethodName) {
		FPaymentMethodName = fPaymentMethodName;
	}

	public String getFPackageOrder() {
		return FPackageOrder;
	}

	public void setFPackageOrder(String fPackageOrder) {
		FPackageOrder = fPackageOrder;
	}
	
	/**
	 * These are declared after most of the accessors, but they are ordinary instance fields and
	 * are serialized with the rest.
	 */
	private String FProductSpec;	//商品规格
	private String FProductImage;	//购买商品图片
	
	public String getFProductSpec() {
		return FProductSpec;
	}

	public void setFProductSpec(String fProductSpec) {
		FProductSpec = fProductSpec;
	}

	public String getFProductImage() {
		return FProductImage;
	}

	public void setFProductImage(String fProductImage) {
		FProductImage = fProductImage;
	}
}
