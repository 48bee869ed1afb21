/*
 * Builds and shows the one-key share dialog for a piece of content. showSimpleShare initialises
 * ShareSDK and fills an OnekeyShare with a title, text, links and a resolved image address. It
 * then adds a per-platform callback that rewrites the parameters for WeChat, plus a result
 * listener that reports successful shares to Umeng analytics, before showing the dialog.
 */
package com.symevia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.R;
import com.symevia.share.onekeyshare.OnekeyShare;
import com.symevia.share.onekeyshare.ShareContentCustomizeCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** 分享工具 */
public class ShareTool {
    
    /**增加微信分享*/
    public static void showSimpleShare(final Activity activity,final String titleUrl,final String title,final String content,String ImagePath,final String siteUrl) {
        // The SDK is initialised on every call, before any OnekeyShare is configured.
        ShareSDK.initSDK(activity); 
        OnekeyShare oks = new OnekeyShare();
        
        oks.setSilent(false);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        
        //通知栏标题
        oks.setNotification(R.drawable.ic_launcher, activity.getString(R.string.app_name));
        
        // title标题，微信、QQ和QQ空间等平台使用
        if(!StringUtils.isBlank(title)) {  
          // A blank title falls back to the app's generic share string; the WeChat callback below
          // still uses the raw title argument.
          oks.setTitle(title);   }
        else
          oks.setTitle(activity.getString(R.string.share));
        // titleUrl QQ和QQ空间跳转链接  点击信息跳转链接地址
        oks.setTitleUrl(titleUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // 相对路径补全为完整地址，无图片时使用默认图标
        if (!StringUtils.isBlank(ImagePath)) { 
          if(ImagePath.contains("http://")){
            oks.setImagePath(ImagePath);  //分享网络图片，新浪微博分享网络图片needs permission android.permission.INTERNET  
            oks.setImageUrl(ImagePath); 
          }
          
          else{
            ImagePath = "http://res.sample-app.example/"+ImagePath;
          }
          }
         else 
          ImagePath  = "http://res.sample-app.example/image/app_logo.png";
        // Final copy so the anonymous callback can read the resolved address; ImagePath itself is
        // reassigned above and so cannot be captured.
        final String i_path = ImagePath;
        // Set again after resolution so the relative and default cases also get an image; for
        // absolute paths this repeats the earlier calls.
        oks.setImagePath(ImagePath);  //分享网络图片，新浪微博分享网络图片needs permission android.permission.INTERNET  
        oks.setImageUrl(ImagePath); 
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(siteUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(activity.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(siteUrl);
        // 微信分享个性化设置
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
          @Override
          public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Only the WeChat friends platform gets its parameters rewritten; other platforms keep
            // what was set on oks.
            if (platform.getName().equals(Wechat.NAME)) {
              paramsToShare.setTitle(title);
              paramsToShare.setText(content);
              // 网页分享
              paramsToShare.setShareType(4);
              paramsToShare.setUrl(siteUrl);
              paramsToShare.setImagePath(i_path);
              // The launcher icon is attached as raw image data alongside the image path; the cast
              // requires that drawable to be a BitmapDrawable.
              BitmapDrawable bd = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_launcher);
              Bitmap bitmap = bd.getBitmap();
              paramsToShare.setImageData(bitmap);
              
            }
          }
        });
        oks.setCallback(new PlatformActionListener() {   
         
            @Override  
            public void onError(Platform platform, int action, Throwable t) {  
                // Errors are only printed; this listener shows the user nothing.
                System.out.println(t.getMessage());  
            }  
                
            @Override  
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {   
              // Zero is passed as the event value, and the fid attribute is sent empty.
              int duration = 0;
              Map<String, String> map_value = new HashMap<String, String>();
              map_value.put("platform", platform.getName());
              map_value.put("title", title);
              map_value.put("fid", "");
              MobclickAgent.onEventValue(activity, "event_user_share", map_value, duration);
            }   
                
            @Override  
            public void onCancel(Platform platform, int action) {  
                 
            }  
        });  
        
        
        oks.show(activity);
    }
}
