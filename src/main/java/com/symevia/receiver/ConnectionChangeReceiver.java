/*
 * On each connectivity broadcast, shows a toast with the network state while the app is in front.
 * It also clears the global offline flag once mobile or Wi-Fi is up.
 */
package com.symevia.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.symevia.util.NetUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.Utils;

import java.util.List;

public class ConnectionChangeReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("ConnectionChangeReceiver", intent.getAction()+"");
        	PreferenceUtils pre= new PreferenceUtils(context);
			boolean is3G=NetUtil.IsMobileNetConnect(context);
			// Toasts are skipped when another package's task is on top, so they are not shown
			// while the user is outside the app.
			if(!isApplicationBroughtToBackground(context)){
				if(is3G){
					Toast.makeText(context, "目前是移动网络", Toast.LENGTH_SHORT).show();
				}else if(!is3G){
					if(!NetUtil.isWifi(context)){
						Toast.makeText(context, "没有可用网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
			if(NetUtil.isWifi(context)||is3G){
				if(Utils.offline){
					Utils.offline=false;
				}
			}
	}
	
	/**
	 * Looks only at the single most recent task. It returns true when that task's top activity
	 * belongs to another package, and false when it is ours or no task is returned.
	 */
	public boolean isApplicationBroughtToBackground(Context context) {  
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);  
	    if (!tasks.isEmpty()) {  
	        ComponentName topActivity = tasks.get(0).topActivity;  
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {  
	            return true;  
	        }  
	    }  
	    return false;  
	}
}
