package com.symevia.share.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import cn.smssdk.SMSSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code from an incoming SMS and hands it to the listener.
 */
public class SMSReceiver extends BroadcastReceiver {

	private static final Pattern CODE = Pattern.compile("\\d{4,6}");

	private SMSSDK.VerifyCodeReadListener listener;

	public SMSReceiver(SMSSDK.VerifyCodeReadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			body.append(message.getMessageBody());
		}
		// The first run of four to six digits in the message is taken as the code.
		Matcher matcher = CODE.matcher(body);
		if (matcher.find()) {
			listener.onReadVerifyCode(matcher.group());
		}
	}
}
