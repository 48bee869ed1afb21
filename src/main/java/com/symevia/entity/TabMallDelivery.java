/*
 * Read-only serializable record of one delivery slot: its date, time range and whether it can be
 * picked. There are no setters or constructor here, so the fields are filled by whatever builds
 * the object.
 */
package com.symevia.entity;

import java.io.Serializable;

/**
 * 配送时间段
 */
public class TabMallDelivery implements Serializable {

	// 日期
	private String content;
	// 时间段
	private String scope;
	// 是否可选
	private boolean choose;

	public String getContent() {
		return content;
	}

	public String getScope() {
		return scope;
	}

	public boolean isChoose() {
		return choose;
	}
}
