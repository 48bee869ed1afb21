/*
 * Launch screen that decides where the app opens first. onCreate picks one route from the
 * launching intent: a symevia-scheme link is turned into a target intent by URLUtil, a shared item
 * (ACTION_SEND) is forwarded to the picture-selection screen, a push payload in the
 * customContentString extra is parsed as JSON and mapped by URLUtil, and any other launch falls to
 * goToMain. goToMain checks the network off the main thread and then either calls jumpActivity or
 * has the handler show a network dialog. The dialog's buttons, its back key and the return from
 * settings each end in jumpActivity, which opens the home or guide screen and closes this one.
 */
package com.symevia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.db.NewDataBaseHelper;
import com.symevia.uploadpicture.UserPictureSelectActivity;
import com.symevia.util.ActivityTool;
import com.symevia.util.FileUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ScreenUtils;
import com.symevia.util.Tool;
import com.symevia.util.URLUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends Activity {
	/*初始化消息(启动画面)**/
	public static final int DOWNLOAD_LIB = 10000;
	/**
	 * These are the message codes for the handler below. The handler also answers 0, which goes to
	 * the main screen, and 1, which shows the network dialog.
	 */
	public static final int INIT_FINISHED = 10001;
	public static final int UPDATE_PROGRESS = 10002;
	public static final int DOWNLOAD_FINISHED = 10003;
	public static final int LOAD_LIB_FAILED = 10004;
	public static final int LOAD_LIB_SUCCESS = 10005;
	public static final int DOWNLOAD_FAILED = 10006;
	private Activity activity;
	private LinearLayout s_load_ll;
	private TextView s_load_tv;
	private ProgressBar s_load_pb;
	private Dialog dialog;
	/**
	 * The handler is created with the activity, so its messages run on the main thread, and
	 * background work reaches the views and the dialog only through it. UPDATE_PROGRESS expects
	 * arg1 as the progress, arg2 as the max and obj as a text suffix. LOAD_LIB_FAILED shows obj as
	 * the whole status text and stays on this screen, while DOWNLOAD_FAILED and LOAD_LIB_SUCCESS
	 * both move on through goToMain.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_LIB:
				s_load_pb.setVisibility(View.VISIBLE);
				s_load_pb.setProgress(0);
				s_load_tv.setText("正在下载解码");
				break;
			case UPDATE_PROGRESS:
				if (null != s_load_pb) {
					s_load_pb.setProgress(msg.arg1);
					s_load_pb.setMax(msg.arg2);
				}
				if (null != s_load_tv) {
					s_load_tv.setText("正在下载解码" + msg.obj.toString());
				}
				break;
			case DOWNLOAD_FINISHED:
				if (null != s_load_tv) {
					s_load_tv.setText("下载完成,正在配置");
					s_load_pb.setVisibility(View.INVISIBLE);

				}
				break;
			case DOWNLOAD_FAILED:
				goToMain();
				break;
			case LOAD_LIB_FAILED:
				if (null != s_load_tv) {
					s_load_tv.setText(msg.obj.toString());
				}
				break;
			case LOAD_LIB_SUCCESS:
				goToMain();
				break;
			case 0:

				goToMain();
				break;
			case 1:
				setNetwork();
				break;
			default:
				break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		activity = this;
        s_load_ll=(LinearLayout) findViewById(R.id.s_load_ll);
        s_load_tv=(TextView) findViewById(R.id.s_load_tv);
        s_load_pb=(ProgressBar) findViewById(R.id.s_load_pb);
        // The bar stays hidden until a DOWNLOAD_LIB message makes it visible.
        s_load_pb.setVisibility(View.INVISIBLE);
		// 保存图片文件夹存在
	    FileUtil.getPicPath(activity);
		// 初始化本地数据库
		NewDataBaseHelper helper = NewDataBaseHelper
				.getHelper(this);
		helper.getReadableDatabase();
		/**关闭默认的Activity页面统计*/
		MobclickAgent.openActivityDurationTrack(false);
		
		Intent intent=getIntent();
		String customContentString=intent.getStringExtra("customContentString");
		// 获取启动该Activity的intent对象
        String scheme=intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:"+scheme);
        System.out.println("customContentString:"+customContentString);
        // A symevia link is checked before a share or a push payload. Its host, path and query
        // values are only logged here, and URLUtil builds the actual target from the whole uri.
        if (uri != null && "symevia".equals(scheme)) {
        	String host = uri.getHost();  
             String dataString = intent.getDataString();  
             String viewId = uri.getQueryParameter("viewId");
             uri.getQueryParameter("type");
             String path = uri.getPath();  
             String path1 = uri.getEncodedPath();  
             String queryString = uri.getQuery();
          
             System.out.println("host:"+host);
             System.out.println("dataString:"+dataString);
             System.out.println("viewId:"+viewId);
             System.out.println("path:"+path);
             System.out.println("path1:"+path1);
             System.out.println("queryString:"+queryString);
             
             Intent _intent=URLUtil.getIntentByUri(this, uri);
        	startActivity(_intent);
        	finish();
        }else if(intent!=null && intent.getAction()!=null && intent.getAction().equals(Intent.ACTION_SEND)){
        	ScreenUtils.initScreen(activity);
			// Hands the received share on to the publishing screen.
			intent.setClass(activity, UserPictureSelectActivity.class);
			// Only the target class changes, so the forwarded intent keeps the share's action,
			// data and extras. The current user info is added alongside them.
			intent.putExtra("userInfo", AppMain.getmTabUserUserInfo());
			startActivity(intent);
			ActivityTool.setAcitiityAnimation(activity,0);
			finish();
		}else if(!TextUtils.isEmpty(customContentString)){
		
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson;
			try {
				// The type, bussid and http_url fields stay null when they are missing or JSON
				// null, and URLUtil.getIntentByType chooses the screen from them. If parsing
				// throws, the trace is printed and no screen is started, so the splash stays open.
				customJson = new JSONObject(customContentString);
				String type = null;
				String bussid=null;
				String http_url=null;
				if (!customJson.isNull("type")) {
					type = customJson.getString("type");
				}
				if (!customJson.isNull("bussid")) {
					bussid = customJson.getString("bussid");
				}
				if (!customJson.isNull("http_url")) {
					http_url = customJson.getString("http_url");
				}
				Intent _intent=URLUtil.getIntentByType(activity, type, bussid,http_url);
				activity.startActivity(_intent);
				ActivityTool.setAcitiityAnimation(activity,0);
				finish();


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		}else{
			goToMain();
		}
	}
	/***
	 * 进入主页
	 */
	private void goToMain(){

		// The network check runs on a new thread. When it fails, code 1 goes to the handler so the
		// dialog is built on the main thread. When it succeeds, jumpActivity is called directly
		// from this thread.
		new Thread(){
			public void run() {
		if(NetUtil.isNetworkAvalibleService(activity)){

		    jumpActivity();
		}else{
			Tool.SendMessage(handler, 1);

		}
			};
		}.start();


	}
    /**
     * 跳转Activity
     */
     private void jumpActivity(){
   		// The stored guide flag picks the first screen: true opens HomeActivity and false opens
   		// GuideActivity. The splash finishes either way, so pressing back on the next screen does
   		// not return here.
   		PreferenceUtils preference=new PreferenceUtils(this);
   		 boolean mGuide = preference.getGuide();
   		Intent intent;
   		if(mGuide){
   			intent=new Intent(this, HomeActivity.class);
   		}else{
   			intent=new Intent(this, GuideActivity.class);

   		}
			startActivity(intent);
			finish();
			ActivityTool.setAcitiityAnimation(activity,0);
     }
     public void setNetwork() {
 		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_commit,null);
 		Button dialog_cancel_im = (Button) view.findViewById(R.id.dialog_cancel_im);
 		Button dialog_commit_button = (Button) view.findViewById(R.id.dialog_commit_button);
 		TextView dialog_message = (TextView) view.findViewById(R.id.dialog_commit_message);
 		dialog_message.setText(R.string.net_dialog_content);
 		TextView dialog_title = (TextView) view.findViewById(R.id.title);
 		dialog_title.setText(R.string.net_dialog_title);
 		// The dialog is kept in a field and reused, so a repeat call shows the same dialog again
 		// instead of stacking a second one.
 		if (dialog == null) {
 			dialog = new AlertDialog.Builder(activity).create();
 		}

 		dialog.setCancelable(false);
 		if (!dialog.isShowing()) {
 			dialog.show();
 		}

 		// The custom view is set after show(), because an AlertDialog installs its own layout when
 		// it is first shown and would replace a view set earlier.
 		dialog.setContentView(view);
 		
 		dialog_cancel_im.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View arg0) {
 				
 				dialog.cancel();
 				jumpActivity();
 			}

 		});

 		dialog_commit_button.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View arg0) {
 				// SDK_INT above 10, meaning API 11 and later, opens the general settings screen,
 				// and older versions open the wireless settings. Request code 0 brings control
 				// back through onActivityResult.
 				if(Build.VERSION.SDK_INT>10){
 					startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS),0);
 				}else{
 					startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS),0);
 				}

 			}

 		});

 		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
 			@Override
 			public boolean onKey(DialogInterface arg0, int keyCode,
 					KeyEvent arg2) {
 				// Returning true consumes every key, so back never dismisses the dialog by itself
 				// and goes on to jumpActivity once, when the back key is released.
 				if(keyCode==KeyEvent.KEYCODE_BACK && arg2.getAction()==KeyEvent.ACTION_UP){
 					jumpActivity();
 				}
 				return true;
 			}
 		});


 		dialog.setCanceledOnTouchOutside(false);
 	}
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		// Any result for request 0 moves on, whether or not a network was actually turned on in
 		// settings.
 		if(requestCode==0){
 			jumpActivity();
 		}
     	super.onActivityResult(requestCode, resultCode, data);
     }

}
