/*
 * Shows the signed-in member's point total and a paged list of point records fetched from a remote
 * interface. onCreate sets up the header and a pull-to-refresh list bound to the shared list
 * field, then loads the first page. Pull-down reloads from offset 0, while pull-up asks for the
 * next page starting at the current list size. getData posts the request; its callback fills list
 * or backString and then signals handler, which hides the loader, shows an error toast or
 * refreshes the adapter and empty-state view, and ends the pull gesture.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.PointFollowAdapter;
import com.symevia.config.AtyConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.entity.TabMallPointFollow;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细
 */
public class ScoreListActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout left_btn_layout;
	private Button rightButton;
	private TextView title_view;
	private Date selectDate;
	private Activity activity;
	private List<TabMallPointFollow> list;
	private PointFollowAdapter adapter;
	private PullToRefreshListView listView;
	private String backString;
	/**
	 * Number of records asked for per request; getData sends it as pageSize next to the num
	 * offset.
	 */
	public static final int PAGE_SIZE = 10;
	private View baseloading;
	private TextView scoreLabel;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private View noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_score_list);
		title_view = (TextView)findViewById(R.id.title);
		title_view.setText("我的积分");
		left_btn_layout = (LinearLayout)findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		scoreLabel = (TextView)findViewById(R.id.score);
		// The total is set only when both the login and its member info exist; otherwise the label
		// keeps its layout text.
		SysUserLogin user = AppMain.getmTabUserUserInfo();
		if (user != null){
			TabMallMemberInfo member = user.getTabMallMemberInfo();
			if (member != null){
				scoreLabel.setText(member.getFPoint()+"");
			}
		}
		list = new ArrayList<TabMallPointFollow>();
		// The adapter holds this same list instance, so getData changes it in place and the
		// handler only needs notifyDataSetChanged.
		adapter = new PointFollowAdapter(activity,list);
		listView = (PullToRefreshListView)findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                getData(0,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉更多
            	int rows = 0;
    	        if (list != null&&list.size()>0) {
    	        	// Example: with 20 rows already shown, the request asks for records from
    	        	// offset 20 with pageSize 10.
    	        	rows = list.size();//起始位置
    	        }
                getData(rows,2);
            }
        });
		noData = findViewById(R.id.no_data_layout);
		// The first load appends (type 2) into the still-empty list, which ends the same as a
		// replace.
		getData(0,2);
	}
	
	/**
	 * num is the record offset and type picks how results merge: 1 clears the list before adding,
	 * 2 appends. An empty or missing result leaves the list unchanged in both cases, so a
	 * pull-down that returns nothing keeps the old rows.
	 */
	public void getData(int num,final int type){
		// Without a login no request is made; code 1 still hides the loader, ends the pull and
		// shows the empty view when nothing is loaded.
		if (AppMain.getmTabUserUserInfo() == null) {
			Tool.SendMessage(handler, 1);
			return;
		}
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", num + "");
		params.put("pageSize", PAGE_SIZE + "");
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		HttpUtil.post("http://int.shop.example/interface/getPointFollow", params,
				new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String json = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(
										json);
								if (rj.getRet() == 0) {
									List<TabMallPointFollow> items = rj.toJsonListNode(rj.getRootNode(), "tabMallPointFollows", 
											new TypeToken<List<TabMallPointFollow>>() {}.getType());
									if (items != null && items.size() > 0) {
										if (type == 1){
											list.clear();
											list.addAll(items);
										}else if (type == 2){
											list.addAll(items);
										}
									} 
									Tool.SendMessage(handler, 1);

								} else {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);

								}
								break;

							// A 408 status gets a timeout message; any status other than 200 and
							// 408 falls to the default message.
							case 408:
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
	};
	
	/**
	 * Created in a field initializer on the activity's main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				listView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				if (list == null || (list != null && list.size() == 0)){
					noData.setVisibility(View.VISIBLE);
				}else{
					noData.setVisibility(View.GONE);
				}
				break;
	        case 2:
				baseloading.setVisibility(View.GONE);
				break;
			case 3:
				if (NetUtil.isNetworkAvalibleService(activity)) {
					baseloading.setVisibility(View.VISIBLE);
				}else{
					ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
				}
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		 case R.id.right_btn:
			intent = new Intent(this,AddressEditActivity.class);
			startActivityForResult(intent, AtyConfig.ADDRESS_ADD);
			break;
		 default:
			break;
		}
	}

}
