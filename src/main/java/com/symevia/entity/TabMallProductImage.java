/*
 * Holds one product image record as plain mutable state: a business id, the owning product as a
 * String, four image variants (large, medium, source, thumbnail) each with a matching scale field,
 * plus an order value and a title. Every field starts null and each setter stores its argument
 * without checks, so callers fill the record in field by field. TabMallProductInfo keeps a list of
 * these.
 */
package com.symevia.entity;

import java.io.Serializable;

/**
 *        商品图片bean
 */
public class TabMallProductImage implements Serializable {
	private String FBusiId;
	private String FProduct;
	private String FLarge;
	private String FMedium;
	/**
	 * FOrder is a String, so any ordering done by string comparison puts "10" ahead of "9"; parse
	 * it to a number before sorting numerically.
	 */
	private String FOrder;
	private String FSource;
	private String FThumbnail;
	private String FTitle;
	     
	//大图片
	private String FLargeScale;
	//中图片
	private String FMediumScale;
	//原图
	private String FSourceScale;
	//最小图片
	private String FThumbnailScale;

	public String getFBusiId() {
		return FBusiId;
	}

	public void setFBusiId(String fBusiId) {
		// The parameter differs from the field only in the case of its first letter, and Java
		// names are case-sensitive, so this bare assignment sets the field; the setters that use
		// this. need it because their parameter has the field's exact name and hides it.
		FBusiId = fBusiId;
	}

	public void setFProduct(String FProduct) {
		this.FProduct = FProduct;
	}

	public String getFProduct() {
		return FProduct;
	}

	public void setFLarge(String FLarge) {
		this.FLarge = FLarge;
	}

	public String getFLarge() {
		return FLarge;
	}

	public void setFMedium(String FMedium) {
		this.FMedium = FMedium;
	}

	public String getFMedium() {
		return FMedium;
	}

	public void setFOrder(String FOrder) {
		this.FOrder = FOrder;
	}

	public String getFOrder() {
		return FOrder;
	}

	public void setFSource(String FSource) {
		this.FSource = FSource;
	}

	public String getFSource() {
		return FSource;
	}

	public void setFThumbnail(String FThumbnail) {
		this.FThumbnail = FThumbnail;
	}

	public String getFThumbnail() {
		return FThumbnail;
	}

	public void setFTitle(String FTitle) {
		this.FTitle = FTitle;
	}

	public String getFTitle() {
		return FTitle;
	}

	/**
	 * @return the fLargeScale
	 */
	public String getFLargeScale() {
		return FLargeScale;
	}

	/**
	 * @param fLargeScale
	 *            the fLargeScale to set
	 */
	public void setFLargeScale(String fLargeScale) {
		FLargeScale = fLargeScale;
	}

	/**
	 * @return the fMediumScale
	 */
	public String getFMediumScale() {
		return FMediumScale;
	}

	/**
	 * @param fMediumScale
	 *            the fMediumScale to set
	 */
	public void setFMediumScale(String fMediumScale) {
		FMediumScale = fMediumScale;
	}

	/**
	 * @return the fSourceScale
	 */
	public String getFSourceScale() {
		return FSourceScale;
	}

	/**
	 * @param fSourceScale
	 *            the fSourceScale to set
	 */
	public void setFSourceScale(String fSourceScale) {
		FSourceScale = fSourceScale;
	}

	/**
	 * @return the fThumbnailScale
	 */
	public String getFThumbnailScale() {
		return FThumbnailScale;
	}

	/**
	 * @param fThumbnailScale
	 *            the fThumbnailScale to set
	 */
	public void setFThumbnailScale(String fThumbnailScale) {
		FThumbnailScale = fThumbnailScale;
	}
	
}
