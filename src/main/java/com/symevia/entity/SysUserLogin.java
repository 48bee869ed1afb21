/*
 * The logged-in user as parsed from a server response and kept in AppMain. It is Serializable so
 * that it can be passed as an Intent extra.
 */
package com.symevia.entity;

import java.io.Serializable;

/**
 * 登录用户
 */
public class SysUserLogin implements Serializable {

	private String userId;
	private String userName;
	private String loginPassword;
	private String nickName;
	private String mobile;
	private String email;
	private String picUrl;	//头像
	private String signName;	//个人说明
	/**
	 * Member record nested in the same response.
	 */
	private TabMallMemberInfo tabMallMemberInfo;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	/**
	 * The only setter, so the password is the one field this class lets callers change after
	 * parsing.
	 */
	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSignName() {
		return signName;
	}

	public TabMallMemberInfo getTabMallMemberInfo() {
		return tabMallMemberInfo;
	}
}
