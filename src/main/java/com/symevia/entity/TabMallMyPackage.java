/*
 * Serializable record of one purchased package: its order, name, description, picture, creation
 * time, delivery method and counts, and the recipient's contact details and address. The recipient
 * fields and the next shipping time have setters, so they can change after loading. showBottom
 * holds the view state of a list row alongside the data.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的套餐
 */
public class TabMallMyPackage implements Serializable {

	private String FId;
	private String FOrderId;	//订单
	private String FPackageName;	//套餐名称
	private String FPackageExplain;	//套餐说明
	private String FPicUrl;
	/**
	 * If this object goes through BeanUtil.beanToMap, this Date becomes a yyyy-MM-dd HH:mm:ss
	 * string under the key FCreateTime.
	 */
	private Date FCreateTime;
	private String FDistWay;	//配送方式
	/**
	 * Boxed, so either delivery count may be null; check before unboxing to int.
	 */
	private Integer FDistNum;	//配送次数
	private Integer FDistFreqHad;	//已配送次数
	private String FConsignee;	//收货人
	private String FAreaName;
	private String FAddress;
	private String FPhone;
	private String FZipCode;
	/**
	 * Kept as a plain string rather than a Date, so it is shown or sent as given, with no parsing.
	 */
	private String FShippingTime;	//下次配送时间
	// 列表中是否展开操作栏
	private boolean showBottom;

	public String getFId() {
		return FId;
	}

	public String getFOrderId() {
		return FOrderId;
	}

	public String getFPackageName() {
		return FPackageName;
	}

	public String getFPackageExplain() {
		return FPackageExplain;
	}

	public String getFPicUrl() {
		return FPicUrl;
	}

	public Date getFCreateTime() {
		return FCreateTime;
	}

	public String getFDistWay() {
		return FDistWay;
	}

	public Integer getFDistNum() {
		return FDistNum;
	}

	public Integer getFDistFreqHad() {
		return FDistFreqHad;
	}

	public String getFConsignee() {
		return FConsignee;
	}

	public void setFConsignee(String fConsignee) {
		FConsignee = fConsignee;
	}

	public String getFAreaName() {
		return FAreaName;
	}

	public void setFAreaName(String fAreaName) {
		FAreaName = fAreaName;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}

	public String getFPhone() {
		return FPhone;
	}

	public void setFPhone(String fPhone) {
		FPhone = fPhone;
	}

	public String getFZipCode() {
		return FZipCode;
	}

	public String getFShippingTime() {
		return FShippingTime;
	}

	public void setFShippingTime(String fShippingTime) {
		FShippingTime = fShippingTime;
	}

	/**
	 * showBottom starts false, so a row begins collapsed. Its getter starts with "is", not "get",
	 * so BeanUtil.beanToMap never includes it.
	 */
	public boolean isShowBottom() {
		return showBottom;
	}

	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}
}
