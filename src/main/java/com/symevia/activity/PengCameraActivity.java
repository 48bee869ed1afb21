/*
 * Plays the live video of one greenhouse, whose id comes in the "FId" intent extra. initView sets
 * up LivePlayer with an event callback, a surface and a 2000 ms buffer, starts the spinning
 * overlay, and posts the id to getDevices. The response fills list and signals mhandler, which
 * stores the first device that has a live address in FUrl and device. It then plays at once on
 * Wi-Fi, or asks first on other networks. Player events reach handler, which hides the overlay,
 * resizes the surface or reports a missing video; onPause stops playback and onResume restarts it
 * from the stored FUrl.
 */
package com.symevia.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nodemedia.LivePlayer;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.entity.TabSymeviaDeviceInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PengCameraActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	View baseloading;
	private String FId;
	private String FUrl;
	private List<TabSymeviaDeviceInfo> list = new ArrayList<TabSymeviaDeviceInfo>();
	private TabSymeviaDeviceInfo device;
	/**
	 * Error text set by either request callback just before it sends code 0, which mhandler shows
	 * as a toast; both requests share it, so the latest failure wins.
	 */
	String backString = "";

	SurfaceView sv;
	boolean isPlaying;
	String outTsPath;
	/**
	 * Source video size in pixels, taken from the 1104 event; both stay 0 until that event
	 * arrives.
	 */
	float srcWidth;
	float srcHeight;

	// 日志显示
	int tsID;
	/**
	 * Set to false in initView, so the log box is hidden, yet handler still appends every event
	 * line to it.
	 */
	Boolean showLog;
	Boolean enableVideo;
	DisplayMetrics dm;
	EditText logText;
	
	/**
	 * True while the overlay spinner runs; stopLoadingAnimation checks it so code 3 is posted once
	 * per start, and stoploading clears it directly.
	 */
	private boolean isRxLoading=true;
	private ImageView mLoading;
	private View mPlayerLoadingLayout;
	private TextView mLoadingText;
	private ImageView mLoading_bg;
	private ImageButton mRetryLoading;
	/**
	 * Codes from the device lookup and problem report: 0 toasts backString, 1 picks a device, 2
	 * hides the page spinner, 3 hides the player overlay, 5 means the greenhouse has no devices.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToast(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				// 取第一个有直播地址的设备
				for (TabSymeviaDeviceInfo temp : list) {
					if (StringUtils.isBlank(temp.getFDeviceLive())) {
						continue;
					}
					FUrl = temp.getFDeviceLive();
					device = temp;
					// On Wi-Fi play starts at once; on other networks the dialog must be confirmed
					// before any mobile data is used.
					if (NetUtil.isWifi(activity)&&!StringUtils.isBlank(FUrl)) {
						startPlay();
					} else {
						if (!StringUtils.isBlank(FUrl)) {
							showWifiConfirmDialogOnStart();
						}
					}
					break;
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			case 3://停止动画
				mPlayerLoadingLayout.setVisibility(View.GONE);
				break;
			case 5:
				mPlayerLoadingLayout.setVisibility(View.VISIBLE);
				mLoadingText.setText("大棚设备不存在");
				// device is still null here, because code 5 is only sent when the lookup returned
				// no items, so the report carries just FPengId and the question.
				sendDeviceProblem("大棚的设备不存在");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Receives LivePlayer events from the delegate; each event text is logged as "HH:mm:ss:SSS -
	 * text" before its code is handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			StringBuffer sb = new StringBuffer();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"HH:mm:ss:SSS");
			String sRecTime = sDateFormat.format(new Date());
			sb.append(sRecTime).append(" - ").append(msg.getData().getString("msg"))
					.append("\r\n");
			logText.append(sb);

			switch (msg.what) { // 在主线程中刷新UI
			case 1000:
				mPlayerLoadingLayout.setVisibility(View.VISIBLE);
				mLoadingText.setText("正在连接现场");
				break;
			case 1100:
				System.out.println("NetStream.Buffer.Empty");
				break;
			case 1102:
				System.out.println("NetStream.Buffer.Full");
				mPlayerLoadingLayout.setVisibility(View.GONE);
				break;
			case 1101:
				System.out.println("NetStream.Buffer.Buffering");
				break;
			case 1104: {
				// The text must be WIDTHxHEIGHT: "1280x720" gives srcWidth 1280 and srcHeight 720;
				// text without an x or with non-digits throws here.
				String[] info = msg.getData().getString("msg").split("x");
				srcWidth = Integer.valueOf(info[0]);
				srcHeight = Integer.valueOf(info[1]);
				doVideoFix();
				break;
			}
			case 1103:
				System.out.println("Stream EOF");
				break;
			case 1006:// 视频不存在
				sendDeviceProblem("视频不存在");
				// stoploading hides the spinner and the whole overlay, then the next lines show
				// the overlay again with only the message.
				stoploading();
				mPlayerLoadingLayout.setVisibility(View.VISIBLE);
				mLoadingText.setVisibility(View.VISIBLE);
		    	mLoadingText.setText("视频不存在");
				break;

			}
		}
	};
	/**
	 * Reused across calls to showWifiConfirmDialogOnStart and reset to null by either button, so
	 * the next call builds a new dialog.
	 */
	private AlertDialog dialog1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		activity = this;
		// Sent as FPengId by both the device lookup and the problem report.
		FId = getIntent().getStringExtra("FId");
		initView();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		baseloading = findViewById(R.id.baseloading);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		dm = getResources().getDisplayMetrics();
		showLog = false;
		enableVideo = true;

		// 关键代码1; 获取一个LivePlayer类的实例
		LivePlayer.init(this);
		// 关键代码2; 设置回调函数
		LivePlayer.setDelegate(new LivePlayer.LivePlayerDelegate() {
			@Override
			public void onEventCallback(int event, String msg) {
				// Wraps the event code and text in a Message so the UI work runs in handler,
				// created with the activity, rather than on the player's calling thread.
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("msg", msg);
				message.setData(b);
				message.what = event;
				handler.sendMessage(message);
			}
		});
		sv = (SurfaceView) findViewById(R.id.surfaceview1);
		logText = (EditText) findViewById(R.id.editText3);

		if (!showLog) {
			logText.setVisibility(View.GONE);
		}
		
		if (enableVideo) {
			// 关键代码3; 设置surfaceview对象
			LivePlayer.setUIVIew(sv);
		} else {
			LivePlayer.setUIVIew(null);
		}
		// 关键代码4; 设置播放缓冲区 为minTimeMills;
		int minTimeMills = Integer.valueOf("2000");
		LivePlayer.setBufferTime(minTimeMills);

		
		mPlayerLoadingLayout=findViewById(R.id.player_loading_layout);
		mLoading=(ImageView)findViewById(R.id.player_overlay_loading);
		mLoadingText=(TextView)findViewById(R.id.player_overlay_loading_text);
		mLoading_bg=(ImageView)findViewById(R.id.player_overlay_loading1);//动画效果
		mRetryLoading=(ImageButton)findViewById(R.id.retry_loading);
		// Retry starts the player directly, without the Wi-Fi check that onResume and mhandler
		// code 1 make.
		mRetryLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isBlank(FUrl)) {
					// 启动
					LivePlayer.startPlay(FUrl);
				} else {
					ToastUtils
							.showToastMust(activity, "没有查找到设备，请重试或联系管理员");
				}

			}
		});
		// The overlay shown here stays until a 1102 buffer-full event or an error hides it.
		startLoadingAnimation();
		getDeviceInfo(FId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 左上角返回按钮
			activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("大棚直播");
		super.onPause();
		// 关闭
		LivePlayer.stopPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("大棚直播");
		// On first start FUrl is still null, as the lookup has not answered, so nothing happens;
		// mhandler code 1 starts play instead.
		if (NetUtil.isWifi(activity)&&!StringUtils.isBlank(FUrl)) {
			startPlay();
		} else {
			if (!StringUtils.isBlank(FUrl)) {
				showWifiConfirmDialogOnStart();
			}
		}

	}

	/**
	 * 获取视频地址信息
	 */
	public void getDeviceInfo(String FId) {
		// Hidden again by mhandler codes 0 and 1; after code 5 it stays until the problem report
		// answers with code 2 or 0.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("FPengId", FId);
		HttpUtil.post("http://api.example/interface/getDevices",
				params, new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(
							HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(mhandler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String body = httpResponse
										.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(
										body);
								if (rj.getRet() == 0) {
									Type type = new TypeToken<List<TabSymeviaDeviceInfo>>() {
									}.getType();
									List<TabSymeviaDeviceInfo> items = rj
											.toJsonListNode(
													rj.getRootNode(),
													"tabSymeviaDeviceInfos",
													type);
									if (items != null
											&& items.size() > 0) {
										// Items are appended without clearing, as the lookup runs
										// once from initView.
										list.addAll(items);
										Tool.SendMessage(mhandler, 1);
									} else {
										Tool.SendMessage(mhandler, 5);
									}
								} else {
									backString = rj.getMsg();
									Tool.SendMessage(mhandler, 0);
								}
								break;
							case 408:// //请求超时
								backString = "网络超时,稍后重试";
								Tool.SendMessage(mhandler, 0);
								break;
							default:
								backString = "网络返回空";
								Tool.SendMessage(mhandler, 0);
								break;
							}
						}
					}
				});
	}

	/**
	 * 发送设备故障信息
	 * 
	 * @param problem
	 */
	public void sendDeviceProblem(final String problem) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FPengId", FId);
		// device is set only after mhandler picks a playable device; before that only the
		// greenhouse id and question are sent.
		if (device != null) {
			params.put("FDeviceId", device.getFDeviceId());
			params.put("FBaseId", device.getFBaseId());
			params.put("FBaseName", device.getFBaseName());
			params.put("FDeviceName", device.getFDeviceName());
		}
		params.put("FDeviceQuestion", problem);

		HttpUtil.post("http://api.example/interface/deviceQuestion", params,
				new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(mhandler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if (rj.getRet() == 0) {
									Tool.SendMessage(mhandler, 2);
								} else {
									backString = rj.getMsg();
									Tool.SendMessage(mhandler, 0);
								}
								break;
							case 408:// //请求超时
								backString = "网络超时,稍后重试";
								Tool.SendMessage(mhandler, 0);
								break;
							default:
								backString = "网络返回空";
								Tool.SendMessage(mhandler, 0);
								break;
							}
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LivePlayer.stopPlay();
	}

	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		doVideoFix();
	}

	/*
	 * //视频按原始比例适配屏幕
	 */
	private void doVideoFix() {
		float maxWidth = (float) dm.widthPixels;
		float maxHeight = (float) dm.heightPixels;

		float fixWidth = 0;
		float fixHeight = 0;

		// Fits the video inside the screen at its own aspect ratio. On a 1920x1080 screen a
		// 640x480 video (1.33 ≤ 1.78) fills the height: 1440x1080. On a 1080x1920 screen a
		// 1280x720 video (1.78 > 0.56) fills the width: 1080x607.
		if ((srcWidth / srcHeight) <= (maxWidth / maxHeight)) {
			fixWidth = (srcWidth * maxHeight) / srcHeight;
			fixHeight = maxHeight;
		} else {
			fixWidth = maxWidth;
			fixHeight = (srcHeight * maxWidth) / srcWidth;
		}

		ViewGroup.LayoutParams lp = sv.getLayoutParams();
		lp.width = (int) fixWidth;
		lp.height = (int) fixHeight;
		sv.setLayoutParams(lp);
	}
	
	//旋转动画
	private void startLoadingAnimation() {
		// One full turn about the view's centre every 1200 ms, repeating until stoploading clears
		// it.
		AnimationSet anim = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(1200);
		rotate.setRepeatCount(Animation.INFINITE);
		anim.addAnimation(rotate);
		mLoading.startAnimation(anim);
		mPlayerLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingText.setVisibility(View.VISIBLE);
		mLoading_bg.setVisibility(View.VISIBLE);
		isRxLoading=true;
	}
	//停止加载
	private void stopLoadingAnimation(){
		if(isRxLoading){
			Tool.SendMessage(mhandler, 3);
			isRxLoading=false;
		}

	}
	/**
	 * Hides the overlay at once, unlike stopLoadingAnimation, which posts code 3 to mhandler.
	 */
	private void stoploading() {
		mLoading.setVisibility(View.INVISIBLE);
		mLoading.clearAnimation();
		mLoadingText.setVisibility(View.GONE);
		mLoading_bg.setVisibility(View.GONE);
		mPlayerLoadingLayout.setVisibility(View.GONE);
		isRxLoading=false;
	}

	/**
	 * 当wifi没有链接显示
	 */
	private void showWifiConfirmDialogOnStart() {
		// A new view is inflated on each call and set into the reused dialog, so the listeners
		// below always belong to the view being shown.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_commit, null);
		final Button dialog_examcommitcancel_im = (Button) view
				.findViewById(R.id.dialog_cancel_im);// 取消
		final Button dialog_examcommit_im = (Button) view
				.findViewById(R.id.dialog_commit_button);// 确定
		TextView dialog_commitmessage_tv = (TextView) view
				.findViewById(R.id.dialog_commit_message);
		dialog_commitmessage_tv.setText("没有可用的WIFI网络，确定使用2G/3G/4G播放？");
		if (dialog1 == null) {
			dialog1 = new AlertDialog.Builder(activity).create();
		}
		// Back and outside touches cannot dismiss it, so the user must pick cancel, which closes
		// the page, or confirm, which starts play.
		dialog1.setCancelable(false);
		if (!dialog1.isShowing()) {
			dialog1.show();
		}
		// The AlertDialog installs its own layout on first show, so the custom view is set after
		// show() to stay in place.
		dialog1.setContentView(view);
		dialog_examcommitcancel_im.setOnClickListener(new View.OnClickListener() {// 取消
					@Override
					public void onClick(View arg0) {
						dialog1.dismiss();
						activity.finish();
						dialog1 = null;
					}
				});
		dialog_examcommit_im.setOnClickListener(new View.OnClickListener() {// 确定
					@Override
					public void onClick(View arg0) {
						startPlay();
						dialog1.dismiss();
						dialog1 = null;
					}
				});
		dialog1.setCanceledOnTouchOutside(false);
	}

	/**
	 * 开始播放
	 */
	private void startPlay() {
		if (!StringUtils.isBlank(FUrl)) {
			// 启动
			LivePlayer.startPlay(FUrl);
		} else {
			ToastUtils.showToastMust(activity, "没有查找到设备，请重试或联系管理员");
		}
	}

}
