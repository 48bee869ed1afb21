/*
 * Holds app-wide static state (selected plan, payment choice, order amount, version code, session
 * and secret keys, online flag) and small helpers. The helpers are a synchronized request counter,
 * an order-expiry test, URL request signing, a shared loading-dialog toggle and a countdown
 * splitter. Of the public static fields, the helpers read only ORDER_PAY_TIME, through
 * compareDate; getSig takes its keys as arguments rather than reading session_key and secret_key.
 */
package com.symevia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.symevia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Utils {
	private static String TAG="Utils";
    /**
     * Request counter for getCallId; the first call returns 1.
     */
    private static int call_id = 0;
    /*当前选中的计划*/
    public 	static int currPlanPosition=0;
    /*终端的支付方式 选中的支付方式*/
    public static int FPayWay=0;
    /*client_order_money 充话费或购买理财的时候  充多少钱  或者购买多少钱的理财*/
    public static String orderMoney=null;
    /*终端code*/
    public static int FVersionsCode=0;
    /*服务器 回传的session_key*/
    public static String session_key;
    /*密码密钥*/
    public static String secret_key;
    public static boolean offline=false;/*离线状态  false 为在线*/
    /*用户支付超时时间*/
    public static  final Integer ORDER_PAY_TIME=15;
    public static synchronized int getCallId() {
        call_id++;
        return call_id;
    }
    /**
     * True once d plus 15 days and 2 hours lies before now, e.g. an order made on the 1st at 00:00
     * expires after the 16th at 02:00.
     */
    public static boolean compareDate(Date d){
    	boolean result=false;
    	 Calendar tempcalendar = Calendar.getInstance();
    	 Calendar curcalendar = Calendar.getInstance();
    	 tempcalendar.setTimeInMillis(d.getTime());
    	 tempcalendar.add(Calendar.DAY_OF_MONTH, ORDER_PAY_TIME);//设置为15天后
    	 tempcalendar.add(Calendar.HOUR, 2);//再加2小时
    	result=tempcalendar.before(curcalendar);
    	return result;
    }
    /**
     * The url must contain '?', otherwise substring(0, -1) throws. Parameters are URL-decoded,
     * sorted as whole "key=value" strings and appended as key then value with no separators,
     * followed by "session_key", the session key and the secret key. The MD5 of that text is
     * returned in lower case, e.g. "p?b=2&a=1" is signed over "pa1b2session_key" plus both keys.
     */
    public static String getSig(String currenturl,String session_key,String secret_key){
				StringBuffer sb = new StringBuffer();
				String url = currenturl;
				int index = url.indexOf("?");
				String paramsStr = url.substring(index + 1, url.length());
				String prefix = url.substring(0, index);
				sb.append(prefix);
				String[] kvStrs = paramsStr.split("&");
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < kvStrs.length; i++) {
					try {
						String kvString = kvStrs[i];
						String KVStr = URLDecoder.decode(kvString, "utf-8");
						list.add(KVStr);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}	
				Collections.sort(list);// 排序后
				for (String temp : list) {
					// split drops trailing empties, so "k=" yields one part and only the key is
					// added; a value containing '=' keeps only the text before its second '='.
					String[] kv =temp.split("=");
					if(kv.length>0){
					if(kv.length==1){
						if (temp.split("=")[0] != null)
							sb.append(temp.split("=")[0]);
					}else{
						if (temp.split("=")[0] != null)
							sb.append(temp.split("=")[0]);
						if (temp.split("=")[1] != null)
							sb.append(temp.split("=")[1]);
					}
					}
				}
				sb.append("session_key");
				sb.append(session_key);
				sb.append(secret_key);
				String str = sb.toString();
				// 计算MD5签名
				String sig = MD5Util.getMD5(str);
				return sig.toLowerCase();
	 }
	 private static Dialog dialog;
	 public static void toggleProgressDialog(final Context context) {
	        // The themed Dialog wraps the given context, so its base context is compared by
	        // identity; a different caller gets a new dialog instead of reusing one tied to
	        // another screen.
	        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
	            dialog = new Dialog(context, R.style.dialog);
	        }
	        dialog.setContentView(R.layout.load_dialog);
	        dialog.setCancelable(false);
	        if (dialog.isShowing()) {
	            dialog.dismiss();
	            dialog=null;
	        }else{
	        	 dialog.show();
	        }
	    }
	 /**
	  * 
	  * @param navititle  到时到期时间 格式 yyyy-MM-dd HH:mm:ss
	  *  @return dhms 返回距离现在剩下的天数 小时数 分钟数 秒数  <p> long 类型的长度为4 的数组 每个<p>
	  *  依次为  0 天 1 小时 2 分 3 秒
	  */
	 public static long [] CalcTimes(String navititle) {
	        long [] dhms=new long[4];
	        try {
	            final SimpleDateFormat sdf = new SimpleDateFormat(
	                    "yyyy-MM-dd HH:mm:ss");
	            // Splits the gap from now to the target into whole days, hours, minutes and
	            // seconds, e.g. 1 day 2 h 3 min 4 s ahead gives about {1, 2, 3, 4}. A past target
	            // floors toward negative days, so half a day ago gives days -1 and hours 12. A
	            // text that fails to parse leaves all four values at zero.
	            Date target = sdf.parse(navititle);
	            Date today = new Date();
	            double timeold = target.getTime() - today.getTime();
	            double sec = Math.floor(timeold / 1000);
	            double e_daysold = timeold / (24 * 60 * 60 * 1000);
	            double daysold = Math.floor(e_daysold);
	            double e_hrsold = (e_daysold - daysold) * 24;
	            double hrsold = Math.floor(e_hrsold);
	            double e_minsold = (e_hrsold - hrsold) * 60;
	            double minsold = Math.floor((e_minsold));
	            double secondold = Math.floor((e_minsold - minsold) * 60);
	            dhms[0]=(long) daysold;
	            dhms[1]=(long) hrsold;
	            dhms[2]=(long) minsold;
	            dhms[3]=(long) secondold;
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	      return dhms;
	    }
	 
		public static void getAllLearningProgressByNet(final Context context,String clientPhoneNumber,final boolean showDialog) {
		}
	
}
