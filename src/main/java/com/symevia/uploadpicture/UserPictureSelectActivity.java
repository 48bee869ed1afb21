/*
 * Lets the user write a post with up to eight attached pictures and publish it to the server.
 * Picked paths arrive through onNewIntent, or through a share intent at startup, and go into
 * imagePathList in front of a "+" placeholder; the grid adapter renders that list. On submit, a
 * worker thread uploads each picture under one random topic id, then sendPublish posts the text
 * record. Both steps report through the shared backString field and the handler, which either
 * shows an error and re-enables submit or finishes with the PUBLISH_TOPIC result.
 */
package com.symevia.uploadpicture;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.entity.FormFile;
import com.symevia.entity.SysUserLogin;
import com.symevia.imagepicker.adapter.MainGVAdapter;
import com.symevia.imagepicker.utils.Utility;
import com.symevia.uploadpicture.utils.BitmapUtils;
import com.symevia.uploadpicture.utils.ImageFileUpload;
import com.symevia.util.ActivityTool;
import com.symevia.util.AndroidUtil;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UserPictureSelectActivity extends UserPictureBaseActivity implements View.OnClickListener{

    protected LinearLayout.LayoutParams mDividerHeightParams = null;  
	// 选取本地图片的几个变量  
    protected LinearLayout.LayoutParams mSelectPicParams = null;  
    protected LinearLayout.LayoutParams mItemParams = null;  
    protected LinearLayout.LayoutParams mBorderParams = null; 
    
    protected LinearLayout mContentLinearLayout = null;

    protected Set<View> mItemViewSet = null;
    protected List<String> mServiceImageUrls = null;
    /**
     * Holds the view for each picture added by addSingleImage, so setItemViewEnabled can toggle
     * them all together.
     */
    private List<Integer> mServiceImageChangedIndexs = null;
    /** 选取的录音长度 */
    protected int mVoiceLength = 0;
    protected TextView mDescriptionHintTextView;
    protected EditText mTitleEditText;
    protected TextView mDescriptionTextView;
    protected EditText mPriceEditText;
    protected TextView mTagTextView;
    protected TextView mCategoryTextView;
    protected Button mSuccessDialogRightButton;
    protected String title = null;
    
    private RelativeLayout publish_main;
    
    /**
     * Picked paths with the "+" placeholder always kept as the last entry, because real paths are
     * inserted at index 0.
     */
    private ArrayList<String> imagePathList;// 图像路径数组
    private MainGVAdapter adapter;
    protected GridView mainGV;
    
    private SysUserLogin userInfo;
    
    private View baseloading;
    
    private EditText topic_title,topic_content;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imagePathList = new ArrayList<String>();
		mItemViewSet = new HashSet<View>();
		
		// The placeholder goes in before the adapter is built, so an empty selection still shows
		// one grid cell.
		imagePathList.add(0,"+");//添加一个添加符
		
		setContentView(R.layout.activity_publish_food_log);
		baseloading = findViewById(R.id.baseloading);
		Button left_btn = (Button) findViewById(R.id.left_btn);
		left_btn.setVisibility(View.VISIBLE);
		LinearLayout left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		TextView left_btn_tv = (TextView) findViewById(R.id.left_btn_text);
		left_btn_tv.setText(getString(R.string.bbs_topic_public));
		left_btn_layout.setOnClickListener(this);
		submitView = findViewById(R.id.submit);
		submitView.setOnClickListener(this);
		topic_content = (EditText)findViewById(R.id.topic_content);
		
		mainGV = (GridView) findViewById(R.id.main_gridView);
		init();
		adapter = new MainGVAdapter(this,imagePathList,UserPictureSelectActivity.class);
		mainGV.setAdapter(adapter);
		
        // 延迟设置网格高度为两行加上边距
        new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View view = mainGV.getChildAt(mainGV.getFirstVisiblePosition());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(view.getMeasuredHeight() * 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))
                );
                mainGV.setLayoutParams(lp);
			}
        }.sendEmptyMessageDelayed(0, 100);

		
        publish_main = (RelativeLayout) findViewById(R.id.publish_main);
        // 软键盘弹出时隐藏内容区域
        publish_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // A difference of more than 100 px between the root view and this layout is taken to
              // mean the soft keyboard is open, so the content area is hidden to leave room.
              if(publish_main.getRootView().getHeight() - publish_main.getHeight() > 100) {
            	  mContentLinearLayout.setVisibility(View.GONE);
              }else {
            	  mContentLinearLayout.setVisibility(View.VISIBLE);
              }
            }
        });
		
		
		initData();
		// initDataFromShare runs after the adapter exists because it may call notifyDataSetChanged
		// on it.
		Tool.showSoftInput(activity,topic_content);
		
		//通过SHARE调用的该Activity时
		this.initDataFromShare();
	}
	
	/**
	 * 数据从其他地方分享到本地
	 */
	private void initDataFromShare() {
		
		String TAG = "";
		Intent intent = this.getIntent();
		// Only an intent with an action is treated as a share; a normal launch returns here.
		if(intent == null || intent.getAction() == null){
			return ;
		}
		if(intent.getAction().equals(Intent.ACTION_SEND)){
			
			Bundle extras = intent.getExtras();
			
			topic_content = (EditText)findViewById(R.id.topic_content);
			
			if(extras.containsKey(Intent.EXTRA_STREAM)){
				
				Log.i(TAG, "stream content="+extras.get(Intent.EXTRA_STREAM));
				Uri uri = (Uri)extras.get(Intent.EXTRA_STREAM);
				// The shared stream URI is resolved to a file path by reading the media DATA
				// column; the path is added only if that column exists and a first row is present.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = activity.managedQuery(uri,proj,null,null,null);  
				if (actualimagecursor != null && actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0 && actualimagecursor.moveToFirst()) {
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
                    String img_path = actualimagecursor.getString(actual_image_column_index); 
                    // The cursor comes from managedQuery, so on newer platform versions it is left
                    // for the activity to manage and is closed here only on older ones.
                    if(!AndroidUtil.isICSOrLater()){
                    	actualimagecursor.close();
                    }
                    imagePathList.add(0,img_path);
                    adapter.notifyDataSetChanged();
				}
				
			}else if(extras.containsKey(Intent.EXTRA_TEXT)){
				
				Log.i(TAG,"text content="+extras.get(Intent.EXTRA_TEXT));
				topic_content.setText((CharSequence)extras.get(Intent.EXTRA_TEXT));
				
			}else if(extras.containsKey(Intent.EXTRA_HTML_TEXT)){
				Log.i(TAG,"html content="+extras.get(Intent.EXTRA_HTML_TEXT));
				topic_content.setText((CharSequence)extras.get(Intent.EXTRA_HTML_TEXT));
				
			}else if(extras.containsKey(Intent.EXTRA_SUBJECT)){
				Log.i(TAG, "subject content="+extras.get(Intent.EXTRA_SUBJECT));
			}
		}
	}
    private void initData(){
    	// A share launch carries no userInfo, which onClick later handles by asking for a login.
    	userInfo = (SysUserLogin) getIntent().getSerializableExtra("userInfo");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       
    }
    @Override  
    public void onBackPressed() {  
		pressedBack();
    }
    private void pressedBack() {
		finish();
		// Any caller of this activity receives RESULT_CANCELED for a back press.
		setResult(RESULT_CANCELED);
	}
	@Override
	protected boolean isMultipart() {
		return true;
	}
    @Override
    protected int getMaxPicCount() {
    	return AppConfig.MAX_PICTURE_COUNT;
    }
    
    private View generateSelectPictureView() {
		View pictureView = getLayoutInflater().inflate(R.layout.publish_view_select_picture, null);
		mainGV = (GridView) pictureView.findViewById(R.id.main_gridView);
		adapter = new MainGVAdapter(this,imagePathList,UserPictureSelectActivity.class);
		mainGV.setAdapter(adapter);
	
		return pictureView;
	}
    
    @Override
	protected void onNewIntent(Intent data) {
		super.onNewIntent(data);
		// Only results tagged with code 100 carry picked paths; others are ignored.
		if(data.getIntExtra("code", -1) == 100) {
			ArrayList<String> paths = data.getStringArrayListExtra("paths");
			boolean hasUpdate = false;
			for(String path : paths) {
				if(imagePathList.contains(path))
					continue;
				// A size of 9 means 8 pictures plus the placeholder, so adding stops at that
				// point. Example: with 8 pictures, the next new path shows the toast and breaks
				// out of the loop.
				if(imagePathList.size() == 9) {
					Utility.showToast(this, "最多可添加8张图片。");
					break;
				}
				imagePathList.add(0,path);
				hasUpdate = true;
			}
			// The adapter is rebuilt only if at least one new path was added; duplicates alone
			// change nothing.
			if(hasUpdate){
				adapter = new MainGVAdapter(this,imagePathList,UserPictureSelectActivity.class);
				mainGV.setAdapter(adapter);
			}
		}
	}
    private void setItemViewEnabled(boolean enabled) {
    	// Every view registered by addSingleImage is enabled or disabled together.
    	for (View view : mItemViewSet) {
    		view.setEnabled(enabled);
    	}
    	if (enabled) {
    		boolean isAddPicture = mViewMap.size() < AppConfig.MAX_PICTURE_COUNT;
    		if (!isAddPicture) {
    		}
    	}
    }
    
	
	private void init() {

        mContentLinearLayout = (LinearLayout) findViewById(R.id.content);
        
		// 选取图片的相关定义
		mSelectPicParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.publish_view_item_height));
		mBorderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mBorderParams.topMargin = getResources().getDimensionPixelSize(
				R.dimen.publish_view_item_top_margin);
		mDividerHeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.horizontal_divider_height));
	}
	
	protected void addSingleImage(final FileInfo file) {
		View itemView = getLayoutInflater().inflate(R.layout.publish_view_select_picture_item, null);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
		mItemViewSet.add(imageView);
		
		// An item with no source path is shown from its upload file; otherwise a thumbnail is
		// loaded by its media id.
		if(StringUtils.isEmpty(file.path)) {
			imageView.setImageURI(Uri.parse("file://" + file.uploadPath));
		}else {
			imageView.setImageBitmap(BitmapUtils.getThumbnail(this, file.id));
		}
		
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startImageActivity(file);
			}
		});
		
		LinearLayout.LayoutParams params
        = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.select_picture_item_width), 
        		getResources().getDimensionPixelSize(R.dimen.select_picture_item_height));
		params.leftMargin = getResources().getDimensionPixelSize(R.dimen.select_picture_item_marginleft);
		// mViewMap, keyed by FileInfo, is what setItemViewEnabled counts against
		// MAX_PICTURE_COUNT.
		mViewMap.put(file, itemView);

	}
	
	private void deletePicFile(final FileInfo file) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The upload file is deleted only when it differs from the source path, so a
				// picture uploaded as-is keeps its original file. The delete runs off the UI
				// thread.
				if(!file.uploadPath.equals(file.path)) {
					// 此时删除临时文件
					new File(file.uploadPath).delete();
				}
			}
		}).start();
	}
	
	private View submitView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String contentString = topic_content.getText().toString();
			// The title field is not bound in onCreate, so the title is usually empty.
			String titleString = topic_title != null ? topic_title.getText().toString() : "";
			if (StringUtils.isBlank(contentString)) {
				ToastUtils.showToastMust(activity, R.string.bbs_topic_content_not_null);
				topic_content.requestFocus();
				return;
			}
			// A login check that fails returns here with nothing sent, and the user must press
			// submit again.
			if (userInfo == null) {// 分享进来时没有userInfo，先登录
				if (!Tool.isLogin(activity)) {
					return;
				}
				userInfo = AppMain.getmTabUserUserInfo();
			}
			try {
				if (NetUtil.isNetworkAvalibleService(activity)) {
					// Submit stays disabled until the handler receives message 0 or 1, which
					// prevents duplicate posts while requests are in flight.
					submitView.setClickable(false);
					List<FormFile> pictureFiles = new ArrayList<FormFile>();
					baseloading.setVisibility(View.VISIBLE);
					// The same random id is sent with every picture and with the text record, so
					// the server can link them.
					String topicid = UUID.randomUUID().toString();
					// A size above 1 means at least one real picture besides the placeholder.
					if(imagePathList.size()>1){
						
						for (String file : imagePathList) {
							if("+".equals(file))continue;//不上传这里添加符
							File f =new File(file);
							// Streams are opened here on the UI thread, so a missing file is
							// caught below before any network call starts.
							pictureFiles.add(new FormFile(new FileInputStream(f),f.getName(), "p", "application/octet-stream"));
							
						}
						sendPublishWithPics(topicid,titleString,contentString,pictureFiles);
					}else{
						sendPublish(topicid, titleString, contentString);
					}
				} else {
					ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
				}
			} catch (FileNotFoundException e) {
				submitView.setClickable(true);
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, R.string.bbs_topic_pic_not_ileage);
			}
			break;

		case R.id.left_btn_layout:
			finish();
			ActivityTool.setAcitiityAnimation(activity,1);
			break;
		}
	}
	/**
	 * Carries the result text or error message from worker and callback threads to the handler. It
	 * is always written before the message is sent.
	 */
	private String backString ="";
	

	
	/**
	 * 发布实现图片上传
	 */
	public void sendPublishWithPics(final String topicid, final String title, final String content, final List<FormFile> pictureFiles)
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("FUserId", userInfo.getUserId());
					params.put("FUserName", userInfo.getUserName());
					params.put("FId", topicid);
					params.put("FTitle", title);
					params.put("FContent", content);
					String result = "";
					// Pictures are numbered from 1, and the same params map is reused with FIndex
					// overwritten on each pass.
					int index = 1;
					for (FormFile file : pictureFiles) {
						params.put("FIndex", index+"");
						result = ImageFileUpload.post("http://int.foodlog.example/interface/upload_file_pic", params, file);
						Tool.SystemOut("上传图片—uuu—"+result);
						index++;
					}
					// Only the last upload's response is kept. If any upload throws, the loop
					// stops and sendPublish is skipped.
					backString = result;
					Tool.SystemOut("上传图片——"+backString);
					// Called on the worker thread; HttpUtil.post receives its result through the
					// listener callback.
					sendPublish(topicid, title, content);
				} catch (IOException e) {
					// The error is routed through the handler because the toast must be shown on
					// the UI thread.
					backString = e.getMessage();
					Tool.SendMessage(handler, 0);
				}
			}
		}).start();
		
	}
	/**
	 * 发布实现图片上传
	 */
	public void sendPublishWithPics1(final String topicid, final String title, final String content, final List<FormFile> pictureFiles)
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("FUserId", userInfo.getUserId());
					params.put("FUserName", userInfo.getUserName());
					params.put("FId", topicid);
					params.put("FTitle", title);
					params.put("FContent", content);
					// Unlike sendPublishWithPics, this variant sends no FIndex, so each picture is
					// posted with identical text parameters.
					for (FormFile file : pictureFiles) {
						backString = ImageFileUpload.post("http://int.foodlog.example/interface/upload_file_pic", params, file);
						Tool.SystemOut("上传图片——"+backString);
					}
					
					sendPublish(topicid, title, content);
					
				} catch (IOException e) {
					backString = e.getMessage();
					Tool.SendMessage(handler, 0);
				}
			}
		}).start();
		
	}
	/**
	 * 发布到服务器
	 */
	private void sendPublish(String topicid, String title, String content){
		/*
		 * 异步访问URL地址
		 */
		String url = "http://int.foodlog.example/interface/saveFoodRecords";
		Map<String, String> params = new HashMap<String, String>();
		params.put("FUserId", userInfo.getUserId());
		params.put("FUserName", userInfo.getUserName());
		params.put("FId", topicid);
		params.put("FTitle", title);
		params.put("FContent", content);

		// Every outcome ends in exactly one handler message: 1 for success and 0 for any failure,
		// with backString set first.
		HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (httpResponse == null) { // 网络返回为空
					backString ="网络返回空";
					Tool.SendMessage(handler, 0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case HttpURLConnection.HTTP_OK:
						String result = httpResponse.getResponseBody();
						ResponseJsonUtil rj = new ResponseJsonUtil(result);
						// An HTTP 200 response still counts as a failure when its JSON ret field
						// is non-zero; the server's msg is then shown.
						if (rj.getRet() != 0) {
							backString = rj.getMsg();
							Tool.SendMessage(handler, 0);
							break;
						}
						backString = result;
						Tool.SendMessage(handler, 1);
						Tool.SystemOut(result);
						break;
					case HttpURLConnection.HTTP_CLIENT_TIMEOUT: // 请求超时
						backString = "网络超时,稍后重试";
						Tool.SendMessage(handler, 0);
						break;
					default:
						backString = "网络返回空";
						Tool.SendMessage(handler, 0);
						break;
					}
				}
			}
		});
	}

	/**
	 * Created on the main thread, so these UI updates run there even when the messages are sent
	 * from the upload thread or the HTTP callback.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				submitView.setClickable(true);
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity,backString);
				break;
			case 1:
				submitView.setClickable(true);
				baseloading.setVisibility(View.GONE);
				Tool.hideSoftInput(activity);
				// Lets the caller detect a successful publish by the PUBLISH_TOPIC result code.
				setResult(AppConfig.PUBLISH_TOPIC);
				activity.finish();
				ActivityTool.setAcitiityAnimation(activity,1);
				break;
			}
		}
		
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	// 按下返回键时关闭页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ActivityTool.setAcitiityAnimation(activity,1);
		}
		// The event also goes to the superclass after finish is called, so the default back
		// handling still runs.
		return super.onKeyDown(keyCode, event);
	}
}
