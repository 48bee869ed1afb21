/*
 * Serializable member profile holding name, area, address, mobile, invitation code and account
 * figures. Only points, balance and coupon count have setters, so they are the only fields that
 * can be changed through methods.
 */
package com.symevia.entity;

import java.io.Serializable;

/**
 * 会员信息
 */
public class TabMallMemberInfo implements Serializable {

	private String FName;	//姓名
	private String FArea;	//地区
	private String FAddress;	//地址
	private String FMobile;	//手机
	private String FCode;	//邀请码
	private int FPoint;	//积分
	/**
	 * A boxed Double, so the balance can be null when absent, unlike the int fields, which default
	 * to 0. Unboxing a null balance throws NullPointerException.
	 */
	private Double FBalance;	//余额
	private int FCouponCount;	//优惠券数量

	public String getFName() {
		return FName;
	}

	public String getFArea() {
		return FArea;
	}

	public String getFAddress() {
		return FAddress;
	}

	public String getFMobile() {
		return FMobile;
	}

	public String getFCode() {
		return FCode;
	}

	public int getFPoint() {
		return FPoint;
	}

	public void setFPoint(int fPoint) {
		FPoint = fPoint;
	}

	public Double getFBalance() {
		return FBalance;
	}

	public void setFBalance(Double fBalance) {
		FBalance = fBalance;
	}

	public int getFCouponCount() {
		return FCouponCount;
	}

	public void setFCouponCount(int fCouponCount) {
		FCouponCount = fCouponCount;
	}
}
