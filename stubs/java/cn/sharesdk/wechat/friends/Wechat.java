/*
 * Stand-in for ShareSDK's Wechat platform (not served by Maven Central): its name, for
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
