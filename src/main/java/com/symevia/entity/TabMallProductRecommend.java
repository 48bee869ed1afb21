/*
 * Holds one recommended item as a mutable bean: name, picture, creator, status, ordering number,
 * two prices and an id reference. Each getter and setter stores or returns the value unchanged,
 * nothing is validated, and a field that was never set reads as null.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Instances sit in TabMallProductPrerelease's recommendation list, so serializing a product that
 * holds them also serializes these, which Serializable permits.
 */
public class TabMallProductRecommend implements Serializable {

	private String FId;
	private String FName;
	private String FPicUrl;
	private Date FCreateTime;
	private String FCreateName;
	private String FStatus;
	/**
	 * Order is a nullable Integer; sorting recommendations by it with Integer comparison throws
	 * NullPointerException on any entry where it was never set.
	 */
	private Integer FOrder;
	private Date FTimeStamp;
	private String FItemExplain;
	private String FItemSpec;
	/**
	 * Item price and favorable price are independent Doubles and no discount is derived, so a
	 * saving such as 20.0 - 15.5 = 4.5 is left to the caller, who must also handle either value
	 * being null.
	 */
	private Double FItemPrice;
	private Double FFavorablePrice;
	/**
	 * Only the id String is kept; this class never loads or attaches the referenced object itself.
	 */
	private String FEncyclopediasId;
	private String FDistWay;


	public void setFId(String FId) {
		this.FId = FId;
	}

	public String getFId() {
		return FId;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public String getFName() {
		return FName;
	}

	public void setFPicUrl(String FPicUrl) {
		this.FPicUrl = FPicUrl;
	}

	public String getFPicUrl() {
		return FPicUrl;
	}

	public void setFCreateTime(Date FCreateTime) {
		this.FCreateTime = FCreateTime;
	}

	public Date getFCreateTime() {
		return FCreateTime;
	}

	public void setFCreateName(String FCreateName) {
		this.FCreateName = FCreateName;
	}

	public String getFCreateName() {
		return FCreateName;
	}

	public void setFStatus(String FStatus) {
		this.FStatus = FStatus;
	}

	public String getFStatus() {
		return FStatus;
	}

	public void setFOrder(Integer FOrder) {
		this.FOrder = FOrder;
	}

	public Integer getFOrder() {
		return FOrder;
	}

	public void setFTimeStamp(Date FTimeStamp) {
		this.FTimeStamp = FTimeStamp;
	}

	public Date getFTimeStamp() {
		return FTimeStamp;
	}

	public void setFItemExplain(String FItemExplain) {
		this.FItemExplain = FItemExplain;
	}

	public String getFItemExplain() {
		return FItemExplain;
	}

	public void setFItemSpec(String FItemSpec) {
		this.FItemSpec = FItemSpec;
	}

	public String getFItemSpec() {
		return FItemSpec;
	}

	public void setFItemPrice(Double FItemPrice) {
		this.FItemPrice = FItemPrice;
	}

	public Double getFItemPrice() {
		return FItemPrice;
	}

	public void setFFavorablePrice(Double FFavorablePrice) {
		this.FFavorablePrice = FFavorablePrice;
	}

	public Double getFFavorablePrice() {
		return FFavorablePrice;
	}

	public void setFEncyclopediasId(String FEncyclopediasId) {
		this.FEncyclopediasId = FEncyclopediasId;
	}

	public String getFEncyclopediasId() {
		return FEncyclopediasId;
	}

	public void setFDistWay(String FDistWay) {
		this.FDistWay = FDistWay;
	}

	public String getFDistWay() {
		return FDistWay;
	}


}
