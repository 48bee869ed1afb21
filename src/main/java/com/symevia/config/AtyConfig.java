/*
 * Holds the integer request codes passed when one activity is started for a result. Every value
 * here is distinct, so a result handler can tell which launch returned by comparing the code
 * against these constants.
 */
package com.symevia.config;

/**
 * 跳转activity用的请求码常量
 */
public class AtyConfig {
	public static final int USER_LOGIN = 8;// 登录/注册
	public static final int ADDRESS_ADD = 2;// 添加收货
	public static final int ADDRESS_EDIT = 3;// 修改收货地址
	public static final int PROVINCE_SELECT = 4;// 省市区选择
	public static final int CHOOSE_TIME = 5;// 选择日期
	public static final int CHOOSE_CODE = 7;// 领取代金券
	public static final int ADDRESS_SELECT = 11;// 收货地址选择
	/**
	 * Codes 809 to 817 run consecutively, so a new code must avoid these and the low values above.
	 */
	public static final int USER_CHANGE_NICKNAME = 809;// 修改昵称
	public static final int USER_CHANGE_MOBILE = 810;// 修改手机号
	public static final int USER_CHANGE_EMAIL = 811;// 修改邮箱
	public static final int USER_CHANGE_SIGN = 812;// 修改个人说明
	public static final int PRISE_ADD = 813;// 加积分成功
	public static final int CHOOSE_DATE = 814;// 选择id币日期
	public static final int CHOOSE_PAYTYPE = 815;// 选择id币支付类型
	public static final int PAY_BACK = 816;// id币支付页面返回
	public static final int MONEY_ADD = 817;// id币充值成功
}
