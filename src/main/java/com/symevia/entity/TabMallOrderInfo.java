/*
 * Holds one mall order as a serializable bean: identifiers, a parent-order link, money amounts,
 * consignee and shipping data, payment and status codes, points, and the list of TabMallOrderItem
 * lines that make up the order. Nothing is computed here. Each getter returns its field and each
 * setter stores its argument, except that every Integer setter turns null into 0 before storing.
 * So once an Integer field has been set it never reads back null. Double, String and Date fields
 * keep null as given, and Integer fields still read null until their setter has run.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable so an order and its item list can be written out as one object graph, which works
 * because TabMallOrderItem is Serializable too.
 */
public class TabMallOrderInfo  implements Serializable {
	private String FOrderNo;	//订单编号
	private String FDealNo;	//交易单号
	private String FBaseId;	//省基地标识
	private String FBaseName;	//所属基地名称
	private String FId;	//标识
	/**
	 * Plain text with no check that it names an existing order or that FIsParent agrees with it.
	 */
	private String FParent;	//父订单号
	/**
	 * An Integer flag rather than a Boolean; setFIsParent stores 0 for null, so an unset flag
	 * passed through the setter reads as 0.
	 */
	private Integer FIsParent;	//是否父订单
	
	private Date FCreateDate;	//创建日期
	private Date FModifyDate;	//修改日期
	
	private String FAddress;	//收货地址
	/**
	 * Money amounts are Doubles stored exactly as given, so null means unset and any sum built
	 * from them needs a null check before unboxing.
	 */
	private Double FAmountPaid;	//已付金额
	private String FAreaName;	//地区名
	private String FConsignee;	//收货人
	private Double FCouponDiscount;	//优惠券折扣
	private Date FExpire;	//失效日期
	private Double FFee;	//手续费
	private Double FFreight;	//运费
	private String FInvoiceTitle;	//发票抬头
	/**
	 * The yes/no flags here are Strings, unlike the Integer flags, and are stored without any
	 * defaulting.
	 */
	private String FIsAllocatedStock;	//是否已分配库存
	private String FIsInvoice;	//是否需要发票
	private Date FLockExpire;	//锁定失效时间
	private String FMemo;	//备注
	private Integer FOrderStatus;	//订单状态
	private Double FTotalAmount;	//总金额
	/**
	 * A Double amount, while FPoint and FPointDiscount below are whole-number Integers, so the two
	 * kinds of point value need converting before they are combined.
	 */
	private Double FPointPrice;	//积分金额
	private Double FProductPrice; // 商品金额
	private String FName;   //关联商品名称
	private String FProductSpec;	//商品规格
	private Integer FQuantity;	//购买数量
	private String FProductImage;	//购买商品图片
	private String FDeliveryNo;	//快递单号
	
	private String FPaymentMethod;	//支付方式
	private Integer FPaymentStatus;	//付款状态
	private String FPaymentMethodName;	//支付方式名称
	private String FPhone;	//收货电话
	private String FPromotion;	//促销活动
	private Double FPromotionDiscount;	//促销折扣
	private String FShippingMethod;	//配送方式
	private Integer FShippingStatus;	//物流状态
	private String FShippingMethodName;	//配送方式 
	private String FSn;	//间推码
	private Double FTax;	//税金
	private String FZipCode;	//邮编
	private String FArea;	//区域（省市县）
	private String FMember;	//会员名
	private String FOperator;	//操作员
	private String FCouponCode;	//优惠券编号
	private String FIfCoupon;	//是否使用优惠券
	private Integer FPoint;	//积分
	private Integer FPointDiscount;	//促销积分优惠
	
	private String FSplittingEmail;	//分成邮箱  
	private String FSplittingRate;	//分成比例
	private Integer FOrderType;	//订单类型
	private Integer FEvaluate;	//评价
	private Integer FExpressStatus;	//订单进程
	/**
	 * Kept as free text rather than a Date, so this class does no parsing or format check on it.
	 */
	private String FShippingTime;	//运送到自提点的时间
	private String FPayAccount;	//判断商家所属的支付平台
	private Date FPayTime;	//付款时间
	
	/**
	 * The item lines of this order; the field stays null until setTabMallOrderItems is called,
	 * because no initializer creates a list.
	 */
	private List<TabMallOrderItem> tabMallOrderItems;

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public Integer getFQuantity() {
		return FQuantity;
	}

	public void setFQuantity(Integer fQuantity) {
	    // Null becomes 0, for example setFQuantity(null) followed by getFQuantity() gives 0, so
	    // callers can unbox the result without a NullPointerException.
	    if (fQuantity == null){
	        fQuantity = 0;
        }
		FQuantity = fQuantity;
	}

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


	public Double getFProductPrice() {
		return FProductPrice;
	}

	public void setFProductPrice(Double fProductPrice) {
		FProductPrice = fProductPrice;
	}

	public Integer getFIsParent() {
		return FIsParent;
	}

    
    
	public void setFIsParent(Integer fIsParent) {
	    // The same null-to-0 rule applies, so a missing parent flag reads back as 0.
	    if (fIsParent == null)
	    {
	        fIsParent = 0;
	    }
		FIsParent = fIsParent;
	}
	

	public String getFDeliveryNo() {
		return FDeliveryNo;
	}

	public void setFDeliveryNo(String fDeliveryNo) {
		FDeliveryNo = fDeliveryNo;
	}

	public String getFParent() {
		return FParent;
	}

	public void setFParent(String fParent) {
		FParent = fParent;
	}

	public String getFShippingTime() {
		return FShippingTime;
	}

	public void setFShippingTime(String fShippingTime) {
		FShippingTime = fShippingTime;
	}

	public String getFIfCoupon() {
		return FIfCoupon;
	}

	public void setFIfCoupon(String fIfCoupon) {
		FIfCoupon = fIfCoupon;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this order.
	 */
	public List<TabMallOrderItem> getTabMallOrderItems() {
		return tabMallOrderItems;
	}

	/**
	 * Keeps the caller's reference, so later changes to that list show up here; null is accepted
	 * and stored.
	 */
	public void setTabMallOrderItems(List<TabMallOrderItem> tabMallOrderItems) {
		this.tabMallOrderItems = tabMallOrderItems;
	}

	public Integer getFExpressStatus() {
		return FExpressStatus;
	}

    
    
	public void setFExpressStatus(Integer fExpressStatus) {
	    // Null defaults to 0 here, as it does in the other Integer setters of this class.
	    if (fExpressStatus == null)
	    {
	        fExpressStatus = 0;
	    }
		FExpressStatus = fExpressStatus;
	}

	public Integer getFEvaluate() {
		return FEvaluate;
	}

    
    
	public void setFEvaluate(Integer fEvaluate) {
	    // A null evaluation is stored as 0, the same value an explicit 0 produces.
	    if (fEvaluate == null)
	    {
	        fEvaluate = 0;
	    }
		FEvaluate = fEvaluate;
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

	public Integer getFOrderType() {
		return FOrderType;
	}

    
    
	public void setFOrderType(Integer fOrderType) {
	    // A null order type becomes 0 before it is stored.
	    if (fOrderType == null)
	    {
	        fOrderType = 0;
	    }
		FOrderType = fOrderType;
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

	public void setFAddress(String FAddress) {
		this.FAddress = FAddress;
	}

	public String getFAddress() {
		return this.FAddress;
	}

	public void setFAmountPaid(Double FAmountPaid) {
		this.FAmountPaid = FAmountPaid;
	}

	public Double getFAmountPaid() {
		return this.FAmountPaid;
	}

	public void setFAreaName(String FAreaName) {
		this.FAreaName = FAreaName;
	}

	public String getFAreaName() {
		return this.FAreaName;
	}

	public void setFConsignee(String FConsignee) {
		this.FConsignee = FConsignee;
	}

	public String getFConsignee() {
		return this.FConsignee;
	}

	public void setFCouponDiscount(Double FCouponDiscount) {
		this.FCouponDiscount = FCouponDiscount;
	}

	public Double getFCouponDiscount() {
		return this.FCouponDiscount;
	}

	public void setFExpire(Date FExpire) {
		this.FExpire = FExpire;
	}

	public Date getFExpire() {
		return this.FExpire;
	}

	public void setFFee(Double FFee) {
		this.FFee = FFee;
	}

	public Double getFFee() {
		return this.FFee;
	}

	public void setFFreight(Double FFreight) {
		this.FFreight = FFreight;
	}

	public Double getFFreight() {
		return this.FFreight;
	}

	public void setFInvoiceTitle(String FInvoiceTitle) {
		this.FInvoiceTitle = FInvoiceTitle;
	}

	public String getFInvoiceTitle() {
		return this.FInvoiceTitle;
	}

	public void setFIsAllocatedStock(String FIsAllocatedStock) {
		this.FIsAllocatedStock = FIsAllocatedStock;
	}

	public String getFIsAllocatedStock() {
		return this.FIsAllocatedStock;
	}

	public void setFIsInvoice(String FIsInvoice) {
		this.FIsInvoice = FIsInvoice;
	}

	public String getFIsInvoice() {
		return this.FIsInvoice;
	}

	public void setFLockExpire(Date FLockExpire) {
		this.FLockExpire = FLockExpire;
	}

	public Date getFLockExpire() {
		return this.FLockExpire;
	}

	public void setFMemo(String FMemo) {
		this.FMemo = FMemo;
	}

	public String getFMemo() {
		return this.FMemo;
	}

	public Double getFTotalAmount() {
		return FTotalAmount;
	}

	public void setFTotalAmount(Double fTotalAmount) {
		FTotalAmount = fTotalAmount;
	}



	public Double getFPointPrice() {
		return FPointPrice;
	}

	public void setFPointPrice(Double fPointPrice) {
		FPointPrice = fPointPrice;
	}



	/**
	 * The parameter shares the field's name, so the null check rewrites only the local value, and
	 * this.FOrderStatus then receives the result.
	 */
	public void setFOrderStatus(Integer FOrderStatus) {
	    if (FOrderStatus == null)
	    {
	        FOrderStatus = 0;
	    }
		this.FOrderStatus = FOrderStatus;
	}

	public Integer getFOrderStatus() {
		return this.FOrderStatus;
	}

	public void setFPaymentMethodName(String FPaymentMethodName) {
		this.FPaymentMethodName = FPaymentMethodName;
	}

	public String getFPaymentMethodName() {
		return this.FPaymentMethodName;
	}

	public void setFPaymentStatus(Integer FPaymentStatus) {
	    // setFPaymentStatus(null) stores 0, the same value a caller would pass for status 0, so
	    // afterwards the two cases cannot be told apart.
	    if (FPaymentStatus == null)
	    {
	        FPaymentStatus = 0;
	    }
		this.FPaymentStatus = FPaymentStatus;
	}

	public Integer getFPaymentStatus() {
		return this.FPaymentStatus;
	}

	public void setFPhone(String FPhone) {
		this.FPhone = FPhone;
	}

	public String getFPhone() {
		return this.FPhone;
	}

	public void setFPromotion(String FPromotion) {
		this.FPromotion = FPromotion;
	}

	public String getFPromotion() {
		return this.FPromotion;
	}

	public void setFPromotionDiscount(Double FPromotionDiscount) {
		this.FPromotionDiscount = FPromotionDiscount;
	}

	public Double getFPromotionDiscount() {
		return this.FPromotionDiscount;
	}


	public void setFShippingMethodName(String FShippingMethodName) {
		this.FShippingMethodName = FShippingMethodName;
	}

	public String getFShippingMethodName() {
		return this.FShippingMethodName;
	}

	public void setFShippingStatus(Integer FShippingStatus) {
	    // A null shipping status is stored as 0, as with the payment and order statuses.
	    if (FShippingStatus == null)
	    {
	        FShippingStatus = 0;
	    }
		this.FShippingStatus = FShippingStatus;
	}

	public Integer getFShippingStatus() {
		return this.FShippingStatus;
	}

	public void setFSn(String FSn) {
		this.FSn = FSn;
	}

	public String getFSn() {
		return this.FSn;
	}

	public void setFTax(Double FTax) {
		this.FTax = FTax;
	}

	public Double getFTax() {
		return this.FTax;
	}

	public void setFZipCode(String FZipCode) {
		this.FZipCode = FZipCode;
	}

	public String getFZipCode() {
		return this.FZipCode;
	}

	public void setFArea(String FArea) {
		this.FArea = FArea;
	}

	public String getFArea() {
		return this.FArea;
	}

	public String getFCouponCode() {
		return FCouponCode;
	}

	public void setFCouponCode(String fCouponCode) {
		FCouponCode = fCouponCode;
	}

	public void setFMember(String FMember) {
		this.FMember = FMember;
	}

	public String getFMember() {
		return this.FMember;
	}

	public void setFOperator(String FOperator) {
		this.FOperator = FOperator;
	}

	public String getFOperator() {
		return this.FOperator;
	}

	public void setFPaymentMethod(String FPaymentMethod) {
		this.FPaymentMethod = FPaymentMethod;
	}

	public String getFPaymentMethod() {
		return this.FPaymentMethod;
	}

	public void setFShippingMethod(String FShippingMethod) {
		this.FShippingMethod = FShippingMethod;
	}

	public String getFShippingMethod() {
		return this.FShippingMethod;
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

	public Integer getFPoint() {
		return FPoint;
	}

    
    
	public void setFPoint(Integer fPoint) {
	    // Points default to 0 for null; negative values pass through unchanged, since nothing
	    // checks the sign.
	    if (fPoint == null)
	    {
	        fPoint = 0;
	    }
		FPoint = fPoint;
	}

	public Integer getFPointDiscount() {
		return FPointDiscount;
	}

    
    
	public void setFPointDiscount(Integer fPointDiscount) {
	    // Follows the same null-to-0 rule as setFPoint; the value is an Integer count, not a
	    // Double amount.
	    if (fPointDiscount == null)
	    {
	        fPointDiscount = 0;
	    }
		FPointDiscount = fPointDiscount;
	}
	

	public String getFPayAccount() {
		return FPayAccount;
	}

	public void setFPayAccount(String fPayAccount) {
		FPayAccount = fPayAccount;
	}

	/**
	 * Returns the stored Date object itself, so calling setTime on the result changes this order's
	 * pay time.
	 */
	public Date getFPayTime() {
		return FPayTime;
	}

	public void setFPayTime(Date fPayTime) {
		FPayTime = fPayTime;
	}
}
