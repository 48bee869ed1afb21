/*
 * Screen for writing a product review with a star rating, text and up to three pictures, then
 * sending it to the shop server. onCreate reads the product, order and item ids from the launch
 * intent and builds the form. It fills the picture grid from imagePathList, which the picker
 * updates through onNewIntent and a share intent updates through initDataFromShare. On submit,
 * onClick checks the input and then posts the review, first uploading each picture on a worker
 * thread when any were chosen. Worker threads and the HTTP callback write their outcome text to
 * backString and then post to handler: 0 shows a failure toast, and 1 returns FItemId to the
 * caller and closes the screen.
 */
package com.symevia.activity;

import android.app.Activity;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.config.AtyConfig;
import com.symevia.entity.FormFile;
import com.symevia.entity.SysUserLogin;
import com.symevia.imagepicker.adapter.MainGVAdapter;
import com.symevia.imagepicker.utils.Utility;
import com.symevia.uploadpicture.FileInfo;
import com.symevia.uploadpicture.UserPictureBaseActivity;
import com.symevia.uploadpicture.utils.BitmapUtils;
import com.symevia.uploadpicture.utils.ImageFileUpload;
import com.symevia.util.ActivityTool;
import com.symevia.util.AndroidUtil;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ShoppingCarTool;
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

/**
 * 功能描述：发评论
 */
public class PriseAddActivity extends UserPictureBaseActivity implements View.OnClickListener {

    /**
     * Loading overlay shown while a submit is in flight; each handler outcome and the file-open
     * failure path hide it again.
     */
    private View baseloading;
    private Activity activity;
    private SysUserLogin userInfo;
    private EditText topic_title,topic_content;
    protected TextView mTagTextView,mDescriptionTextView,mCategoryTextView,mDescriptionHintTextView;
    protected EditText mTitleEditText,mPriceEditText;
    private View submitView;
    private TextView titleView;
    /**
     * Star rating; onClick truncates it to an int before sending it as FScore.
     */
    private RatingBar prise_star;
    
    
    protected LinearLayout mContentLinearLayout;
    protected Button mSuccessDialogRightButton;
    protected LinearLayout.LayoutParams mDividerHeightParams = null, mSelectPicParams = null;
    protected LinearLayout.LayoutParams mItemParams = null;
    protected LinearLayout.LayoutParams mBorderParams = null;
    protected Set<View> mItemViewSet = null;
    protected List<String> mServiceImageUrls = null;
    private List<Integer> mServiceImageChangedIndexs = null;
    protected int mVoiceLength = 0;
    protected String title = null;
    /**
     * Copied from the launch intent in onCreate and sent as form fields in every picture upload
     * and in the review post.
     */
    private String FProduct,FOrders,FItemId,FProductType;
    private RelativeLayout publish_main;
    /**
     * Outcome text shared between the worker thread, the HTTP callback and handler; it must be set
     * before the message is sent, because case 0 shows whatever it holds as the toast.
     */
    private String backString="";

    
    
    private MainGVAdapter adapter;
    /**
     * Chosen picture paths plus a "+" marker entry, so size() counts one more than the number of
     * pictures. The marker is inserted first and every later path goes in at index 0, so "+"
     * always stays last.
     */
    private ArrayList<String> imagePathList;
    protected GridView mainGV;


	/**
	 * Main-thread receiver for submit outcomes: what 0 means failure and what 1 means the review
	 * was accepted.
	 */
	private Handler handler = new Handler() {
	
	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	            // 发送失败
	            case 0: 
	            	// onClick made the submit view unclickable; it is made clickable again here so
	            	// the user can retry.
	            	submitView.setClickable(true);
	            	baseloading.setVisibility(View.GONE);
	        		ToastUtils.showToastMust(activity,backString);
	                break;
	            // 发送成功
	            case 1: 
	            	submitView.setClickable(true);
	            	baseloading.setVisibility(View.GONE);
	        	    Tool.hideSoftInput(activity);
	        	  //更新购物车数量
	        	    ShoppingCarTool sct=new ShoppingCarTool(activity);
	                // The cart count refresh reports back through this same handler.
	                sct.getAccount(handler);
	        	     //返回结果
	                Intent intent = new Intent();
	                // The caller gets the reviewed item's id together with the PRISE_ADD result
	                // code.
	                intent.putExtra("FItemId", FItemId);
	                //设置返回码
	                setResult(AtyConfig.PRISE_ADD,intent);
	                //finish函数关闭此activity
	                activity.finish();
	        		ActivityTool.setAcitiityAnimation(activity, 1);
	                break;
	            default:
	                break;
	        }
	    }
	};
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        FProduct=getIntent().getStringExtra("FProduct");
        FOrders=getIntent().getStringExtra("FOrders");
        FItemId=getIntent().getStringExtra("FItemId");
        // The product type arrives as an int extra and is stored as text; a missing extra becomes
        // "-1".
        FProductType=getIntent().getIntExtra("FProductType",-1)+"";

        imagePathList = new ArrayList<>();
       
        mItemViewSet = new HashSet<View>();
        // The marker entry must exist before the adapter is built, because a size of 1 means no
        // pictures were chosen.
        imagePathList.add(0,"+");
        setContentView(R.layout.activity_prise_add);
        baseloading=findViewById(R.id.baseloading);
        //返回
    	Button left_btn=(Button)findViewById(R.id.left_btn);
		left_btn.setVisibility(View.VISIBLE);
		LinearLayout left_btn_layout=(LinearLayout)findViewById(R.id.left_btn_layout);
		TextView left_btn_tv=(TextView)findViewById(R.id.left_btn_text);
		left_btn_layout.setOnClickListener(this);
        //提交
      	submitView = findViewById(R.id.submit);
      	submitView.setOnClickListener(this);
      	//主题
      	topic_content=(EditText)findViewById(R.id.topic_content);
      	
        mainGV = (GridView) findViewById(R.id.main_gridView);
        titleView=(TextView)findViewById(R.id.title);
        titleView.setText("发表评价");
        prise_star=(RatingBar)findViewById(R.id.prise_star);

        
        // init must run before the layout listener below is registered, because that listener uses
        // mContentLinearLayout.
        init();
        adapter = new MainGVAdapter(this,imagePathList,PriseAddActivity.class);
        mainGV.setAdapter(adapter);
        
        

        // After 100 ms the grid has drawn its first child, so its measured height is known. The
        // grid is then fixed at two rows plus 15dp: a 120px child at density 2 gives 120*2+30 =
        // 270px.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View v =  mainGV.getChildAt(mainGV.getFirstVisiblePosition());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (v.getMeasuredHeight()*2+ TypedValue.applyDimension(
                         TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())));//固定高度，两行
                mainGV.setLayoutParams(lp);
            }
        }.sendEmptyMessageDelayed(0,100);
        
     // 获取根视图对象
        publish_main = (RelativeLayout) findViewById(R.id.publish_main);
     // 注册一个布局改变监听器
        publish_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 根视图与当前布局的高度差
                int rootInvisibleHeight = publish_main.getRootView().getHeight()- publish_main.getHeight();
                // A gap of more than 100px between the root view and this layout is taken as the
                // soft keyboard being open, and the content block is hidden while it shows.
                if (rootInvisibleHeight > 100) {
                    // 如果当前根视图的可视区域的高度差大于规定高度，说明键盘显示了
                	mContentLinearLayout.setVisibility(View.GONE);
                } else {
                    // 此时说明键盘是隐藏状态
                	mContentLinearLayout.setVisibility(View.VISIBLE);

                }
            }
        });
        initData();
        Tool.showSoftInput(activity, topic_content);
        // Share handling runs last because it may call notifyDataSetChanged on the adapter set up
        // above.
        initDataFromShare();
        
    }
    /**
     * init data from share intent
     */
    private void initDataFromShare() {
	        final String TAG = "";
	        final Intent intent = getIntent();
	        // Only ACTION_SEND intents are handled. Extras are tried in order: image stream, plain
	        // text, HTML text, then subject, which is only logged.
	        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
	            Bundle extras = intent.getExtras();
	            topic_content = (EditText) findViewById(R.id.topic_content);
	            if (extras.containsKey(Intent.EXTRA_STREAM)) {
	                Log.i(TAG, "stream content=" + extras.get(Intent.EXTRA_STREAM));
	                Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
	                String[] proj = { MediaStore.Images.Media.DATA };
	                // Resolves the shared content Uri to a file path through the media DATA
	                // column.
	                Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null, null);
	                if (actualimagecursor != null) {
	                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	                    actualimagecursor.moveToFirst();
	                    String img_path = actualimagecursor.getString(actual_image_column_index);
	                    // The cursor is closed by hand only before ICS; on later releases it is
	                    // left to the activity, which manages cursors returned by managedQuery.
	                    if (!AndroidUtil.isICSOrLater()) {
	                        actualimagecursor.close();
	                    }
	                    // Files inside this app's private data directory are never attached, so a
	                    // share cannot pull the app's own files into an upload.
	                    if (img_path != null && !isAppPrivatePath(img_path)) {
	                        imagePathList.add(0,img_path);
	                        adapter.notifyDataSetChanged();
	                    }
	                }
	            } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
	                Log.i(TAG, "text content=" + extras.get(Intent.EXTRA_TEXT));
	                topic_content.setText((CharSequence) extras.get(Intent.EXTRA_TEXT));
	            } else if (extras.containsKey(Intent.EXTRA_HTML_TEXT)) {
	                Log.i(TAG, "html content=" + extras.get(Intent.EXTRA_HTML_TEXT));
	                topic_content.setText((CharSequence) extras.get(Intent.EXTRA_HTML_TEXT));
	            } else if (extras.containsKey(Intent.EXTRA_SUBJECT)) {
	                Log.i(TAG, "subject content=" + extras.get(Intent.EXTRA_SUBJECT));
	            }
	      }
	}

	private void initData() {
		userInfo=(SysUserLogin)getIntent().getSerializableExtra("userInfo");
    }

    /**
     * @description 判断路径是否位于本应用的私有数据目录中
     */
    private boolean isAppPrivatePath(String path) {
        // Canonical paths remove ".." parts and follow links before the comparison, so
        // "D/x/../files/a.jpg" under the data directory D is still caught. Checking for D plus the
        // separator keeps a sibling such as "D2" from matching.
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as private, so its caller rejects it.
            return true;
        }
    }


    
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

	/**
	 * The back key closes the screen with a cancelled result.
	 */
	@Override
	public void onBackPressed() {
		pressedBack();
	}

	/**
     * @description 返回键被点击
     */
	private void pressedBack() {
		finish();
		setResult(RESULT_CANCELED);
	}

    /**
     * @description 返回选择图片的View
     */
    private View generateSelectPictureView() {
        // Inflates a separate picture layout and replaces the mainGV and adapter fields with a new
        // grid bound to the same imagePathList.
        View pictureView = getLayoutInflater().inflate(R.layout.publish_view_select_picture,null);
        mainGV = (GridView) pictureView.findViewById(R.id.main_gridView);
        adapter = new MainGVAdapter(this,imagePathList,PriseAddActivity.class);
        mainGV.setAdapter(adapter);
        return pictureView;
    }
    
    /**
     * Overrides of the picture base activity: requests are multipart, and the picture count is
     * capped by AppConfig.MAX_PICTURE_COUNT.
     */
    @Override
    protected boolean isMultipart(){
    	return true;
    }
    @Override
    protected int getMaxPicCount() {
        return AppConfig.MAX_PICTURE_COUNT;
    }

    /**
     * @description 初始化图片参数控件
     */
    private void init() {
        // 整体布局
        mContentLinearLayout = (LinearLayout) findViewById(R.id.content);
        // 添加图片布局
        mSelectPicParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 上传图片布局
        mItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.publish_view_item_height));
        // 每行布局
        mBorderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap above each row, in pixels from the dimension resource.
        mBorderParams.topMargin = getResources().getDimensionPixelSize(R.dimen.publish_view_item_top_margin);
        // 分割线高度设置
        mDividerHeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.horizontal_divider_height));
    }

    /**
     * @description 对每个Item进行可点击处理
     * @param enabled
     */
    private void setItemViewEnabled(boolean enabled) {
        // Enables or disables every thumbnail registered by addSingleImage.
        for (View view : mItemViewSet) {
            view.setEnabled(enabled);
        }
        if (enabled) {
            int index = mViewMap.size();
            if (index == AppConfig.MAX_PICTURE_COUNT) {
            }
        }
    }


    /**
     * @description 添加单张图片
     */
    protected void addSingleImage(final FileInfo file) {

        // 加载图片
        final View itemView = getLayoutInflater().inflate(R.layout.publish_view_select_picture_item, null);
        // Each thumbnail is recorded in mItemViewSet so setItemViewEnabled can toggle it.
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        mItemViewSet.add(imageView);
        // 加载图片
        if (StringUtils.isEmpty(file.path)) {
            imageView.setImageURI((Uri.parse("file://" + file.uploadPath)));
        } else {
            imageView.setImageBitmap(BitmapUtils.getThumbnail(this, file.id));
        }
        // 图片详细事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageActivity(file);
            }
        });
        // 设置控件参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.select_picture_item_width),
                getResources().getDimensionPixelSize(R.dimen.select_picture_item_height));
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.select_picture_item_marginleft);
        // 加入到映射表中
        mViewMap.put(file, itemView);
    }

    /**
     * @description 删除图片文件
     */
    private void deletePicFile(final FileInfo file) {
        // Deletion runs off the main thread. Only a separate upload copy is removed; when
        // uploadPath equals path, the user's original file is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!file.uploadPath.equals(file.path)) {
                    new File(file.uploadPath).delete();
                }
            }
        }).start();
    }
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		//提交
	    case R.id.submit: 
	    {
      	  String contentString = topic_content.getText().toString();
      	  // Truncation means a rating of 3.5 is sent as 3, and 0.5 becomes 0, which the next check
      	  // rejects.
      	  int score = Float.valueOf(prise_star.getRating()).intValue();
      	  
            if(score<1){
          	  ToastUtils.showToastMust(activity, "最小为一星评价");
          	 return;
            }
            
            // Whitespace-only text is rejected and focus moves to the text box.
            if (StringUtils.isBlank(contentString)) {
                ToastUtils.showToastMust(activity, R.string.bbs_topic_content_not_null);
                topic_content.requestFocus();
                break;
            }
            try {
                if (NetUtil.isNetworkAvalibleService(activity)) {
               	 // Blocks further submits until handler resets the view, so one tap sends one
               	 // review.
               	 submitView.setClickable(false);
                    List<FormFile>  pictureFiles=new  ArrayList<FormFile>();
               	baseloading.setVisibility(View.VISIBLE);
               	// The same random id is sent as FId with each picture upload and with the review
               	// post.
               	String topicid=UUID.randomUUID().toString();
               	// More than one entry means at least one real picture besides the "+" marker.
               	if (imagePathList.size()>1) {
               		for (String string : imagePathList) {
               			if (!"+".equals(string)) {
               				File f = new File(string);
               				// Streams are opened here on the main thread; a missing file jumps to
               				// the catch below, which undoes the loading state.
               				pictureFiles.add(new FormFile(new FileInputStream(f), f.getName(), "p", "application/octet-stream"));
						}
					}
               		sendPublishWithPics(topicid,score,contentString,pictureFiles);
               	}else{
               		sendPublish(topicid,score,contentString);
				}
                } else {
                    // Without a network only a notification is shown; the submit view and overlay
                    // were not touched.
                    ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
		            }
				} catch (FileNotFoundException e) {
					submitView.setClickable(true);
					baseloading.setVisibility(View.GONE);
					ToastUtils.showToastMust(activity, R.string.bbs_topic_pic_not_ileage);
				}
		        break;
		    }
		    case R.id.left_btn_layout:
		    {
		    	//finish函数关闭此activity
		        finish();
				ActivityTool.setAcitiityAnimation(activity, 1);//结束动画
		    	break;
		    }
		}	
	}
	
	
	
	 /**
     * 
     * description：图片上传
     */
    public void sendPublishWithPics(final String topicid,final int score,final String content,final List<FormFile>  pictureFiles){
	        // On a worker thread each picture is posted with the review fields plus FIndex
	        // counting from 1: two pictures go out as FIndex "1" and then "2". Only the last
	        // upload's reply is kept. The review is then posted from this same thread.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	            	// 图片上传
	                try {
	                	Map<String, String> params = new HashMap<String, String>();
	                	params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
	                	params.put("FId", topicid);
	                	params.put("FProduct", FProduct);
	                	params.put("FOrders", FOrders);
	                	params.put("FItemId", FItemId);
	                	params.put("FContent", content);
	                	params.put("FScore", score+"");
	                	params.put("FProductType", FProductType);
	                	String result="";
	                	int index=1;
	                	for (FormFile formFile : pictureFiles) {
	                		params.put("FIndex", (index++)+"");
	                		result=ImageFileUpload.post("http://api.shop.example/interface/upload_file_pic", params, formFile);
	                		Tool.SystemOut("上传图片—uuu—"+result);
						}

						backString=result;
						Tool.SystemOut("上传图片——"+backString);
	                	
	                	sendPublish(topicid,score,content);
					} catch (IOException e) {
						backString=e.getMessage();
                		Tool.SendMessage(handler, 0);
					}
				}

		     

			
			}).start();
    } 
    /**
     * 
     * description：图片上传
     */
    public void sendPublishWithPics1(final String topicid,final int score,final String content,final List<FormFile>  pictureFiles){
	        // Same flow as sendPublishWithPics, but without FIndex, and backString is overwritten
	        // by each upload reply.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	            	// 图片上传
	                try {
	                	Map<String, String> params = new HashMap<String, String>();
	                	params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
	                	params.put("FId", topicid);
	                	params.put("FProduct", FProduct);
	                	params.put("FOrders", FOrders);
	                	params.put("FItemId", FItemId);
	                	params.put("FContent", content);
	                	params.put("FScore", score+"");
	                	params.put("FProductType", FProductType);
						for (FormFile formFile : pictureFiles) {
							backString=ImageFileUpload.post("http://api.shop.example/interface/upload_file_pic", params, formFile);
							Tool.SystemOut("上传图片——"+backString);
		            		}
	                	sendPublish(topicid,score,content);
					} catch (IOException e) {
						backString=e.getMessage();
                		Tool.SendMessage(handler, 0);
					}
				}
			}).start();
    } 
	 
	 
    /**
     * @Description: 提交评价
     */
    private void sendPublish(String topicid,int FScore,String content) {
    	// Builds the same fields as the picture uploads and posts them. Every outcome reaches the
    	// UI through handler, with backString set first.
    	Map<String, String> params = new HashMap<String, String>();
      	params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
      	params.put("FId", topicid);
      	params.put("FProduct", FProduct);
      	params.put("FOrders", FOrders);
      	params.put("FItemId", FItemId);
      	params.put("FContent", content);
      	params.put("FScore", FScore+"");
      	params.put("FProductType", FProductType);
        
        HttpUtil.post("http://api.shop.example/interface/publishReview", params,new HttpUtil.HttpPostListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);
                if (httpResponse != null) {
                    switch (httpResponse.getResponseCode()) {
                        // 请求成功
                        case  HttpURLConnection.HTTP_OK:
	                        {
	                        	String body = httpResponse.getResponseBody();
	                        	ResponseJsonUtil rj = new ResponseJsonUtil(body);
	                        	// A 200 reply can still be a refusal: a nonzero ret sends the
	                        	// server's msg to the failure toast.
	                        	if (rj.getRet() != 0) {
	                        		backString = rj.getMsg();
	                        		Tool.SendMessage(handler, 0);
	                        		break;
	                        	}
	                        	backString=body;
	                        	Tool.SendMessage(handler, 1);
								Tool.SystemOut(body);
			  			        break;
							}
                        // A 408 reply is reported as a network timeout.
                        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                    		backString="网络超时,稍后重试";
                    		Tool.SendMessage(handler, 0);
                    		break;
                        // Any other status is shown with the same text as a missing response.
                        default:
                        	backString="网络返回空";
                        	Tool.SendMessage(handler, 0);
                            break;
                    }
                }else{
                	backString="网络返回空";
            		Tool.SendMessage(handler, 0);
                }
            }
        });
    }
	@Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also finishes here with the exit animation, and the event is still passed
		// on to the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			activity.finish();
			ActivityTool.setAcitiityAnimation(activity, 1);//结束动画
		}
		return super.onKeyDown(keyCode, event);		
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		 // Code 100 marks a reply from the picture picker, whose chosen files arrive in the
		 // "paths" list.
		 int code = intent.getIntExtra("code",-1);
	      /*选择图片code = 100*/
		 boolean isChanged = false;
	      if(code == 100) {
	            ArrayList<String> paths = intent.getStringArrayListExtra("paths");
	            for(String path:paths) {
		              // Null and app-private paths are skipped, and paths already in the list are
		              // ignored.
		              if(path == null || isAppPrivatePath(path)) {
		                continue;
		              }
		              if(!imagePathList.contains(path)) {
		                // Four entries means three pictures plus the marker. With two pictures and
		                // three new paths, the first new path is added and the second triggers the
		                // toast and ends the loop.
		                if(imagePathList.size() == 4){
		                    Utility.showToast(PriseAddActivity.this, "最多可添加3张图片。");
		                    break;
		                }
		                imagePathList.add(0,path);
		                isChanged = true;
		              }
	            }
	            // A changed list gets a new adapter bound to the grid instead of a change
	            // notification.
	            if(isChanged) {
	              adapter = new MainGVAdapter(this,imagePathList,PriseAddActivity.class);
	              mainGV.setAdapter(adapter);
	            }
	      }
	}
}
