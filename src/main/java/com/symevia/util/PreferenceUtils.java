/*
 * Persists the app's login credentials, cached user profile, one third-party account, media and
 * network flags, push identifiers and one-shot UI flags in a single private SharedPreferences
 * file. Each instance opens that file once and keeps one Editor. Every save, clear or delete
 * method stages its values on that shared Editor and then calls commit(), which writes to disk
 * synchronously before returning. Readers go straight to the SharedPreferences object and supply a
 * default when a key was never written. The cached profile is stored as raw server JSON and is
 * rebuilt into an object through ResponseJsonUtil on each read.
 */
package com.symevia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.StringUtils;

import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabUserThirdpartyInfo;

/**
 * UserInfo 存储工具
 * 
 */
@SuppressLint("CommitPrefEdits")
public class PreferenceUtils {
	
    /**
     * Name of the preferences file that holds every key below; changing it leaves all existing
     * values behind under the old name.
     */
    private static final String SHARED_PREFERENCE_NAME = "chinahrt_preferences";
    private static final String KEY_TABUSERUSERINFO = "TabUserUserInfo";
    private static final String KEY_TABUSERUSERINFO_SINA = "TabUserUserInfo_thirdsina";
    private static final String KEY_TABUSERUSERINFO_QQ = "TabUserUserInfo_thirdqq";
    private static final String KEY_TABUSERUSERINFO_EDUCATION = "TabUserUserInfo_thirdeducation";
    
    private static final String KEY_FIRSTFORPUBLISH = "FirstForPublish";
    private static final String KEY_GPUSERFIRSTLOGIN = "GPUserFirstLogin";
    private static final String KEY_CAN_3G_SEE = "can3ge_see";
    private static final String KEY_CAN_3G_DOWNLOAD = "can3ge_download";
    private static final String KEY_IMAGE_PATH = "imagepath";
    private static final String KEY_IMAGE_PATH_CHANGE_TIME = "imagepath_time";
    private static final String KEY_LEVEL_STRING = "level_String";
    private static final String KEY_LOGIN_BG_INDEX = "login_bg_index";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LATEST_LOGIN_NAME = "latest_login_name";
    private static final String KEY_WECHAT_TEKEN = "wechat_teken";
    private static final String KEY_GUIDE = "guide";
    private static final String KEY_SHORTCUT = "shortcut";
    private static final String KEY_SUPPORT_HARDWARE = "support_hardware";
    
    // 推送相关
    private static final String KEY_PUSH_USERID = "PUSH_USERID";
    private static final String KEY_PUSH_CHANNELID = "PUSH_CHANNELID";
    private static final String KEY_PUSH_STATUS = "push_status";
    private static final String KEY_AREA_TIME = "area_time";
    
    /**
     * Source for every getter; set once in the constructor and never replaced.
     */
    private SharedPreferences mPreferences;
    /**
     * Created once and reused by every write method; each method puts its values and commits in
     * the same call, so no staged change is left waiting for a later call.
     */
    private SharedPreferences.Editor mEditor;

    public PreferenceUtils(Context context) {
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        mPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    
    
    /**
     * 保存已显示启动向导
     */
    public void saveGuide() {
    	// Only ever writes true and nothing here resets it, so once saved, getGuide keeps
    	// returning true.
    	mEditor.putBoolean(KEY_GUIDE, true);
      mEditor.commit();
    }

    /**
     * 是否已显示启动向导
     * @return
     */
    public boolean getGuide() {
        return mPreferences.getBoolean(KEY_GUIDE, false);
    }
    
    
    /**
     * 保存用户登录帐号密码
     * 
     * @param loginName
     * @param password
     */
    public void saveLoginNamePassword(String loginName, String password) {
        mEditor.putString(KEY_LOGIN_NAME, loginName);
        mEditor.putString(KEY_PASSWORD, password);
        mEditor.commit();
    }
    
    
    /**
     * 保存密码
     * 
     * @param password
     */
    public void savePassword(String password) {
        mEditor.putString(KEY_PASSWORD, password);
        mEditor.commit();
    }

    /**
     * Removes both keys, so getLoginName and getPassword fall back to the empty string; the latest
     * login name is kept.
     */
    public void deleteLoginNamePassword() {
        mEditor.remove(KEY_LOGIN_NAME);
        mEditor.remove(KEY_PASSWORD);
        mEditor.commit();
    }

    /**
     * 保存最后一次登录的用户名
     * 
     * @param latestLoginName
     */
    public void saveLatestLoginName(String latestLoginName) {
        mEditor.putString(KEY_LATEST_LOGIN_NAME, latestLoginName);
        mEditor.commit();
    }

    public String getLoginName() {
        // Returns the empty string, not null, when nothing is stored or after
        // deleteLoginNamePassword.
        return mPreferences.getString(KEY_LOGIN_NAME, "");
    }

    public String getPassword() {
        return mPreferences.getString(KEY_PASSWORD, "");
    }

    public String getLatestLoginName() {
        return mPreferences.getString(KEY_LATEST_LOGIN_NAME, "");
    }
    
    public void saveWechatToken(String wechatToken) {
      mEditor.putString(KEY_WECHAT_TEKEN, wechatToken);
      mEditor.commit();
    }
    
    public String getWechatToken() {
      // Unlike the other string getters, the default here is null, so callers must test for null
      // rather than for an empty string.
      return mPreferences.getString(KEY_WECHAT_TEKEN, null);
    }
    
    public void deleteWechatToken() {
      mEditor.remove(KEY_WECHAT_TEKEN);
      mEditor.commit();
    }
    
    /**
     * 保存是否已在桌面添加快捷引导icon
     * @param addShortcut
     */
    public void saveShortcut(boolean addShortcut) {
    	mEditor.putBoolean(KEY_SHORTCUT, addShortcut);
      mEditor.commit();
    }

    /**
     * 在桌面是否显示快捷方式
     * @return
     */
    public boolean getShortcut() {
        // Defaults to true when saveShortcut has never been called.
        return mPreferences.getBoolean(KEY_SHORTCUT, true);
    }
    

    /**
     * 保存用户信息
     * 
     * @param userinfo
     */
    public void saveTabUserUserInfo(String userinfo) {
        mEditor.putString(KEY_TABUSERUSERINFO, userinfo);
        mEditor.commit();
    }

    /**
     * 清除用户信息
     */
    public void clearTabUserUserInfo() {
        // Writes an empty string instead of removing the key; getTabUserUserInfo treats that as
        // blank and returns null.
        mEditor.putString(KEY_TABUSERUSERINFO, "");
        mEditor.commit();
    }
    
    /**
     * 用户信息
     * 
     * @return UserInfo
     */
    public SysUserLogin getTabUserUserInfo() {
    	// Returns null when nothing is stored, when a blank string is stored, or when the stored
    	// response's error code is not 0. Otherwise it parses the object under the "sysUserLogin"
    	// node, so the caller must have saved the whole response body, not just that node.
    	SysUserLogin mTabUserUserInfo = null;
        String body = mPreferences.getString(KEY_TABUSERUSERINFO,"");
        if(!StringUtils.isBlank(body)){
         ResponseJsonUtil rj = new ResponseJsonUtil(body);
         if(rj.getRet() == 0) {
        	 mTabUserUserInfo = rj.getJsonNode("sysUserLogin", SysUserLogin.class);
          }
        }
        return mTabUserUserInfo;
    }
    
    /**
     * 保存第三方用户信息
     * @param mTabUserThirdpartyInfo 
     */
	public void saveThirdUserInfoSina(TabUserThirdpartyInfo mTabUserThirdpartyInfo,String Type) {
		// Picks the stored type by testing whether the QQ or Sina constant ends with the given
		// Type. If neither does, FThirdType keeps its previous value. An empty Type takes the QQ
		// branch, since every string ends with the empty string.
		if(TabUserThirdpartyInfo.TYPE_QQ.endsWith(Type)){
			mEditor.putString("FThirdType", TabUserThirdpartyInfo.TYPE_QQ);
		}else if(TabUserThirdpartyInfo.TYPE_SINA.endsWith(Type)){
			mEditor.putString("FThirdType", TabUserThirdpartyInfo.TYPE_SINA);
		}
		// All fields share one set of keys whatever the platform, so saving a Sina account
		// overwrites a previously saved QQ account and the reverse.
		mEditor.putString("FAccessToken", mTabUserThirdpartyInfo.getFAccessToken());
		mEditor.putString("FThirdName", mTabUserThirdpartyInfo.getFThirdName());
		mEditor.putString("FThirdId", mTabUserThirdpartyInfo.getFThirdId());
		mEditor.putString("FExpiresIn", mTabUserThirdpartyInfo.getFExpiresIn());
		mEditor.putString("FUserName", mTabUserThirdpartyInfo.getFUserName());
		mEditor.putString("FThirdpartyId", mTabUserThirdpartyInfo.getFThirdpartyId());
		mEditor.putString("FCreateTime", mTabUserThirdpartyInfo.getFCreateTime());
        mEditor.commit();
	}
	
	/**
	 * 获取第三方用户信息
	 * @param Type
	 * @return
	 */
	public TabUserThirdpartyInfo getThirdUserInfoSina(String Type){
		// Always returns a new, non-null object; any key never written comes back as an empty
		// string.
		TabUserThirdpartyInfo mTabUserThirdpartyInfo = new TabUserThirdpartyInfo();
		// The type on the result comes from the Type argument, not from the stored FThirdType, so
		// the same stored fields are returned whichever platform is asked for.
		if(TabUserThirdpartyInfo.TYPE_QQ.endsWith(Type)){
			mTabUserThirdpartyInfo.setFThirdType(TabUserThirdpartyInfo.TYPE_QQ);
		}else if(TabUserThirdpartyInfo.TYPE_SINA.endsWith(Type)){
			mTabUserThirdpartyInfo.setFThirdType(TabUserThirdpartyInfo.TYPE_SINA);
		}
		mTabUserThirdpartyInfo.setFAccessToken(mPreferences.getString("FAccessToken",""));
		mTabUserThirdpartyInfo.setFCreateTime(mPreferences.getString("FCreateTime",""));
		mTabUserThirdpartyInfo.setFExpiresIn(mPreferences.getString("FExpiresIn",""));
		mTabUserThirdpartyInfo.setFThirdId(mPreferences.getString("FThirdId", ""));
		mTabUserThirdpartyInfo.setFThirdName(mPreferences.getString("FThirdName", ""));
		mTabUserThirdpartyInfo.setFThirdpartyId(mPreferences.getString("FThirdpartyId", ""));
		mTabUserThirdpartyInfo.setFUserName(mPreferences.getString("FUserName", ""));
		return mTabUserThirdpartyInfo;
	}
    
 

    /**
     * 保存3G状态下，是否可以播放流媒体
     * 
     * @param canSee
     */
    public void saveCanUse3gSee(boolean canSee) {
        mEditor.putBoolean(KEY_CAN_3G_SEE, canSee);
        mEditor.commit();
    }

    /**
     * 获取3G状态下，是否可以播放流媒体
     * 
     * @return
     */
    public boolean getCanUse3gSee() {
        // Defaults to false, so streaming over a mobile connection stays off until
        // saveCanUse3gSee(true) is stored.
        return mPreferences.getBoolean(KEY_CAN_3G_SEE, false);
    }
    
    
    /**
     * 保存3G状态下，是否可以下载媒体文件
     * 
     * @param candownload
     */
    public void saveCanUse3gDownload(boolean candownload) {
        mEditor.putBoolean(KEY_CAN_3G_DOWNLOAD, candownload);
        mEditor.commit();
    }

    /**
     * 获取3G状态下，是否可以下载流媒体文件
     * 
     * @return
     */
    public boolean getCanUse3gDownload() {
        // Defaults to false, matching the streaming flag: downloads over a mobile connection stay
        // off until explicitly saved as true.
        return mPreferences.getBoolean(KEY_CAN_3G_DOWNLOAD, false);
    }
    
    

    /**
     * 保存栏目图片
     * @param path
     */
    public void saveImagePaths(String path) {
        mEditor.putString(KEY_IMAGE_PATH, path);
        mEditor.commit();
    }
    
    public String getImagePaths() {
        // Returns an empty string when no path has been saved.
        return mPreferences.getString(KEY_IMAGE_PATH, "");
    }
    
    /**
     * 保存公共组装符串
     * @param backString
     */
    public void saveLevelString(String backString) {
        mEditor.putString(KEY_LEVEL_STRING, backString);
        mEditor.commit();
    }
    
    public String getLevelString() {
        return mPreferences.getString(KEY_LEVEL_STRING, "");
    }

    public void saveLoginBgIndex(int index) {
      mEditor.putInt(KEY_LOGIN_BG_INDEX, index);
      mEditor.commit();
  }
  
  public int getLoginBgIndex() {
    // Defaults to 0 when no index has been saved; the value is stored as given, with no range
    // check here.
    return mPreferences.getInt(KEY_LOGIN_BG_INDEX, 0);
  }
  
  /**
   * 保存是否支持硬件解码
   */
  public void saveSupportHardwareDecoding(boolean support) {
  	mEditor.putBoolean(KEY_SUPPORT_HARDWARE, support);
  	mEditor.commit();
  }

  public boolean getSupportHardwareDecoding() {
    return mPreferences.getBoolean(KEY_SUPPORT_HARDWARE, false);
  }
  
  /**
   * 是否第一次登陆
   * @return
   */
  public boolean getGPUserFirstLogin() {
      // True until saveGpUserFirstLogin runs; that method only writes false, so the flag moves one
      // way.
      return mPreferences.getBoolean(KEY_GPUSERFIRSTLOGIN, true);
  }

  /**
   * 修改第一次登陆状态
   */
  public void saveGpUserFirstLogin() {
  	mEditor.putBoolean(KEY_GPUSERFIRSTLOGIN, false);
    mEditor.commit();
  }
  
  /**
   * Same one-way pattern as the first-login flag: true until saveFirstForPublish writes false.
   */
  public boolean getFirstForPublish() {
      return mPreferences.getBoolean(KEY_FIRSTFORPUBLISH, true);
  }

  public void saveFirstForPublish() {
  	mEditor.putBoolean(KEY_FIRSTFORPUBLISH, false);
    mEditor.commit();
  }
  
  /**
   * 获取用于推送的用户ID
   * @return
   */
  public String getPushUserId() {
      return mPreferences.getString(KEY_PUSH_USERID, "");
  }
  
  /**
   * 保存用于推送的用户ID
   * @param pushUserId
   */
  public void savePushUserId(String pushUserId) {
  	mEditor.putString(KEY_PUSH_USERID, pushUserId);
  	mEditor.commit();
  }
  
  /**
   * 获取推送频道ID
   * @return
   */
  public String getPushChannelId() {
      return mPreferences.getString(KEY_PUSH_CHANNELID, "");
  }
  
  /**
   * 保存推送频道ID
   * @param pushChannelId
   */
  public void savePushChannelId(String pushChannelId) {
  	mEditor.putString(KEY_PUSH_CHANNELID, pushChannelId);
  	mEditor.commit();
  }
  
  /**
   * 获取推送的信息状态，是否可以推送
   * @return
   */
  public boolean getPushStatus() {
      // Push defaults to enabled until savePushStatus(false) is stored.
      return mPreferences.getBoolean(KEY_PUSH_STATUS, true);
  }
  
  /**
   * 保存推送的信息状态，是否可以推送
   * @param canpush
   */
  public void savePushStatus(boolean canpush) {
  	mEditor.putBoolean(KEY_PUSH_STATUS, canpush);
  	mEditor.commit();
  }
  
  /**
   * 获取地区时间
   * @return
   */
  public String getAreaTime() {
      // Stored and returned as an opaque string with no parsing or validation here; empty when
      // never saved.
      return mPreferences.getString(KEY_AREA_TIME, "");
  }
  
  /**
   * 保存地区时间
   * @param time
   */
  public void saveAreaTime(String time) {
  	mEditor.putString(KEY_AREA_TIME, time);
  	mEditor.commit();
  }
}
