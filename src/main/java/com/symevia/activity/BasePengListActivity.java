/*
 * Two-pane browser: the left list shows bases fetched from the server, and the right grid shows
 * the pengs of the selected base. Tapping a grid cell opens PengCameraActivity with that peng's id
 * and title. menuList and gridList are map lists that back the two adapters. backString carries
 * error text from the network callbacks to the handler, which does every view update through
 * message codes. initView must run before initBaseData, because the request code uses baseloading,
 * the adapters and the lists. initBaseData fills the menu, selects the first base and calls
 * getPengByBaseId, which fills the grid.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.adapter.TextAdapter;
import com.symevia.adapter.TextImageGridAdapter;
import com.symevia.entity.TabSymeviaBaseInfo;
import com.symevia.entity.TabSymeviaPengInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ScreenUtils;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePengListActivity extends BaseActivity{
	private ListView leftList;
	private GridView rightGrid;
	/**
	 * Each map is one base, with "title", "FId" and "selected" (the string "true" or "false") for
	 * highlighting; textAdapter reads this list directly.
	 */
	private List<Map> menuList = new ArrayList<Map>();
	/**
	 * Each map is one peng, with "title", "FId" and "picUrl"; textImageAdapter reads it, and grid
	 * taps look up their row here by position.
	 */
	private List<Map> gridList = new ArrayList<Map>();
	private List<TabSymeviaPengInfo> pengList = new ArrayList<TabSymeviaPengInfo>();
	private List<TabSymeviaBaseInfo> baseList = new ArrayList<TabSymeviaBaseInfo>();
	private LinearLayout left_btn_layout;
	private View baseloading;
	private View noData;
	private Activity activity;
	private TextView title;
	/**
	 * Error text set by a network callback just before it sends code 0; the handler shows it as a
	 * toast.
	 */
	private String backString;
	/**
	 * Set on a grid tap; the left-list listener declares its own local FId and does not touch this
	 * field.
	 */
	private String FId;
	private String name;
	private TextAdapter textAdapter;
	private TextImageGridAdapter textImageAdapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_base_peng_list);
		initView();
		initBaseData();
	}
	
	private void initView(){
		title = (TextView)findViewById(R.id.title);
		title.setText("眼见农场");
		left_btn_layout = (LinearLayout)findViewById(R.id.left_btn_layout);
		left_btn_layout.setVisibility(View.VISIBLE);
		baseloading = findViewById(R.id.baseloading);
		
		leftList  = (ListView) findViewById(R.id.left);
		textAdapter = new TextAdapter(this, menuList);
		leftList.setAdapter(textAdapter);
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Requests the tapped base's pengs, then marks only that row selected; for
				// example, tapping row 2 of 4 sets rows 0, 1 and 3 to "false".
				String FId = (String) menuList.get(position).get("FId");
				getPengByBaseId(FId);
				for(int i=0; i<menuList.size(); i++){
					if(i == position)
						menuList.get(i).put("selected","true");
					else
						menuList.get(i).put("selected","false");
				}
				textAdapter.notifyDataSetChanged();
			}
		});
		rightGrid  = (GridView) findViewById(R.id.right);
		rightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map map = gridList.get(position);
				FId = (String) map.get("FId");
				name = (String) map.get("title");
				Intent intent = new Intent(activity, PengCameraActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("FTitle", name);
				startActivity(intent);
			}
		});
		// The grid adapter is given the column value 3 and 85dp converted to pixels for the
		// current screen.
		textImageAdapter = new TextImageGridAdapter(this, gridList, 3, ScreenUtils.dp2px(85.0F));
		rightGrid.setAdapter(textImageAdapter);
		noData = findViewById(R.id.no_data_layout);
	}
	
	public void refresh(){
		
	}
	
	public void initBaseData() {
		// Posts with no parameters. On ret 0 it rebuilds the base lists, selects the first base
		// and loads its pengs; every other outcome puts a message in backString and sends code 0.
		baseloading.setVisibility(View.VISIBLE);
		String url="http://int.farmapp.example/interface/getBases";
		Map<String,String> params = new HashMap<String, String>();
		HttpUtil.post(url, params, new HttpUtil.HttpPostListener(){

			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				// A null response and any status other than 200 or 408 produce the same "empty
				// response" message.
				if (httpResponse == null) {
					backString = "网络返回空";
					Tool.SendMessage(handler,0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String body=httpResponse.getResponseBody();
						ResponseJsonUtil rj=new ResponseJsonUtil(body);
						// A ret of 0 means success; any other value makes the server's msg the
						// toast text.
						if(rj.getRet()==0){
							List<TabSymeviaBaseInfo> items=rj.toJsonListNode(rj.getRootNode(), "tabSymeviaBaseInfos", new TypeToken<List<TabSymeviaBaseInfo>>(){}.getType());
							// baseList is cleared even when nothing comes back, but menuList is
							// rebuilt only when items exist, so an empty reply leaves the previous
							// menu on screen.
							baseList.clear();
							if(items!=null && items.size()>0){
								baseList.addAll(items);
								menuList.clear();
								for(TabSymeviaBaseInfo info:baseList){
									Map menuMap = new HashMap();
									menuMap.put("title", info.getFBaseName());
									menuMap.put("FId", info.getFBaseId());
									menuList.add(menuMap);
								}
								// Preselecting the first base and requesting its pengs fills the
								// grid without a tap.
								if(menuList != null && menuList.size() > 0){
									Map map = menuList.get(0);
									map.put("selected", "true");
									getPengByBaseId((String) map.get("FId"));
								}
							}
							// Code 1 refreshes both adapters and shows or hides noData according
							// to gridList.
							Tool.SendMessage(handler,1);
						}
						else{
							backString = rj.getMsg();
							Tool.SendMessage(handler,0);
						}
						break;
					case 408:
						backString = "网络超时,稍后重试";
						Tool.SendMessage(handler,0);
						break;
					default:
						backString = "网络返回空";
						Tool.SendMessage(handler,0);
						break;
					}
				}
			
			} 
		});
	}

	/**
	 * Message codes: 0 hides loading and toasts backString; 1 refreshes both lists; 2 refreshes
	 * only the grid; 3 refreshes both and checks row 0. Codes 1 and 2 show noData when gridList is
	 * empty.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {					
				switch (msg.what) {
				case 0:
					baseloading.setVisibility(View.GONE);
					ToastUtils.showToastMust(activity, backString);
					break;
				case 1:
					baseloading.setVisibility(View.GONE);
					textAdapter.notifyDataSetChanged();
					textImageAdapter.notifyDataSetChanged();
					if (gridList ==null || gridList.size() == 0) {
						noData.setVisibility(View.VISIBLE);
					} else {
						noData.setVisibility(View.GONE);
					}
					break;
				case 2:
					baseloading.setVisibility(View.GONE);
					textImageAdapter.notifyDataSetChanged();
					if (gridList ==null || gridList.size() == 0) {
						noData.setVisibility(View.VISIBLE);
					} else {
						noData.setVisibility(View.GONE);
					}
					break;
				case 3:
					baseloading.setVisibility(View.GONE);
					textAdapter.notifyDataSetChanged();
					leftList.setItemChecked(0, true);
					textImageAdapter.notifyDataSetChanged();
					break;
				}
			}
		};
		
		
		/**
		 * Sends the base id as FBaseId. On success gridList is cleared even when no pengs are
		 * returned, so an empty base shows noData after code 2.
		 */
		public void getPengByBaseId(String FId) {
			pengList.clear();
			String url="http://int.farmapp.example/interface/getPengs";
			Map<String,String> params = new HashMap<String, String>();
			params.put("FBaseId", FId);
			baseloading.setVisibility(View.VISIBLE);
			HttpUtil.post(url, params, new HttpUtil.HttpPostListener(){

				@Override
				protected void onPostGet(HttpResponse httpResponse) {
					super.onPostGet(httpResponse);
					if (httpResponse == null) {
						backString = "网络返回空";
						Tool.SendMessage(handler,0);
					} else {
						switch (httpResponse.getResponseCode()) {
						case 200:
							String body=httpResponse.getResponseBody();
							ResponseJsonUtil rj=new ResponseJsonUtil(body);
							if(rj.getRet()==0){
								List<TabSymeviaPengInfo> items=rj.toJsonListNode(rj.getRootNode(), "tabSymeviaPengInfos", new TypeToken<List<TabSymeviaPengInfo>>(){}.getType());
								// Both lists are emptied before refilling, so a second tap never
								// appends to the previous base's pengs.
								gridList.clear();
								pengList.clear();
								if(items!=null && items.size()>0){
									pengList.addAll(items);
									for(TabSymeviaPengInfo info:pengList){
										Map map = new HashMap();
										map.put("title", info.getFPengName());
										map.put("FId", info.getFPengId());
										map.put("picUrl", info.getFPicUrl());
										gridList.add(map);
									}
								}
								Tool.SendMessage(handler,2);
							}
							else{
								backString = rj.getMsg();
								Tool.SendMessage(handler,0);
							}
							break;
						case 408:
							backString = "网络超时,稍后重试";
							Tool.SendMessage(handler,0);
							break;
						default:
							backString = "网络返回空";
							Tool.SendMessage(handler,0);
							break;
						}
					}
				
				} 
			});
	}
}
