/*
 * Shows the signed-in member's packages in a pull-to-refresh list and lets a package's delivery
 * address or date be changed. getData posts an offset and a page size of 10, and its callback
 * fills the shared list and backString before calling Tool.SendMessage with a code. The handler
 * matches that code on msg.what and updates the spinner, toast, adapter and empty view. Picker
 * results arriving in onActivityResult edit editPackage through updateData or updateDate, which
 * post its delivery info and report through the same handler codes.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.symevia.adapter.MyPackageAdapter;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallMyPackage;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.util.BeanUtil;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPackageListActivity extends BaseActivity implements View.OnClickListener{

	
	private Activity activity;
	
	private TextView title_view;
	
	private LinearLayout left_btn_layout,right_btn_layout;
	
	private PullToRefreshListView listView;
	
	private Button rightButton;

	/**
	 * Error text written by the network callbacks just before code 0 is sent, and shown as a toast
	 * by the handler.
	 */
	private String backString;
	
	private MyPackageAdapter adapter;
	
	private View baseloading;
	
	private List<TabMallMyPackage> list;
	
	private View noData;
	
	/**
	 * Package whose delivery info the picker results change; it is set only through
	 * setEditPackage, and both update methods skip the request while it is null.
	 */
	private TabMallMyPackage editPackage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    activity = this;
		setContentView(R.layout.activity_address_list);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("我的套餐");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		
		// The adapter holds this same list object, so getData changes it in place and
		// notifyDataSetChanged shows the result.
		list = new ArrayList<TabMallMyPackage>();
		
		adapter = new MyPackageAdapter(this, list);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				               
			}
		});
		// Pulling down reloads from offset 0 and replaces the list (type 1); pulling up asks for
		// the page after what is already loaded and appends it (type 2).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 刷新方式为两种
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(0,1);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of rows already loaded: with 23 rows the request sends
				// num=23 and pageSize=10.
				getData(list!=null && list.size()>0?list.size():0,2);
			}
		});
		noData = findViewById(R.id.no_data_layout);
		// The first load appends (type 2) onto the empty list, which has the same effect as a
		// replace.
		getData(0,2);
	}
	
    /**
     * num is the row offset sent to the server; type 1 replaces the list with the page and type 2
     * appends it. Other type values leave the list unchanged but still refresh the views.
     */
    private void getData(int num,final int type){
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("num",num+"");
		params.put("pageSize",10+"");
		// Needs the logged-in user's name, which is read from AppMain when the request is built.
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		HttpUtil.post("http://api.shop.example/interface/findMyPackageList", params, new HttpUtil.HttpPostListener(){
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
			    if(httpResponse==null){
			    	backString = "网络返回空";
			    	Tool.SendMessage(handler, 0);
			    }else{
				  switch(httpResponse.getResponseCode()){
				   case 200:
					String res = httpResponse.getResponseBody();
					ResponseJsonUtil rj = new ResponseJsonUtil(res);
					// A ret of 0 is the success case; any other value shows the server's own
					// message as the toast.
					if(rj.getRet() == 0){
						List<TabMallMyPackage> items = rj.toJsonListNode(rj.getRootNode(), "tabMallMyPackages", new TypeToken<List<TabMallMyPackage>>(){}.getType());
						// An empty or missing page changes nothing, so a pull-down refresh that
						// returns no rows keeps the old rows on screen.
						if(items !=null && items.size()>0){
							if(type  == 1){
								list.clear();
								list.addAll(items);
							}else if(type == 2){
								list.addAll(items);
							}
						}
						// Code 1 is sent even when no rows came back, so the spinner and the pull
						// indicator still stop.
						Tool.SendMessage(handler, 1);
					}else{
						backString = rj.getMsg();
						Tool.SendMessage(handler, 0);
					}
					break;
				   // HTTP 408 gets a timeout message; every other status gets the same text as a
				   // null response.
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
	}
	
	/**
	 * Created as a field with the no-argument constructor, so it is bound to the thread that
	 * builds the activity and its views are touched there. Code 0 toasts backString, code 1
	 * redraws the list and toggles the empty view, and code 2 only hides the spinner.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				listView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				// The empty view follows the list size after each successful load, so it appears
				// when no rows are held.
				if(list!=null && list.size()!=0){
					noData.setVisibility(View.GONE);
				}else{
					noData.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			}
		};
	};


	@Override
	public void onClick(View v) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers are ignored. The date picker returns its value in the "date" extra,
		// and the address picker returns a serializable object in the "address" extra.
		if (resultCode == Activity.RESULT_OK) {
            switch(requestCode){
               case AtyConfig.CHOOSE_DATE:
				if(data !=null){
					Bundle b = data.getExtras();
					String date = b.getString("date");
					updateDate(date);
				}
			     break;
               case AtyConfig.ADDRESS_SELECT:
            	if(data !=null){
   					Bundle b = data.getExtras();
   					TabMallReceiverInfo info = (TabMallReceiverInfo) b.getSerializable("address");
   					updateData(info);
   				}
            	break;
            }
        }
	}
	
	/**
	 * Sends the chosen address for editPackage together with its current shipping time.
	 */
	private void updateData(TabMallReceiverInfo address){
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
        if(editPackage!=null){
			// The local package is changed before the request, so it keeps the new address even if
			// the server rejects the update.
			editPackage.setFAddress(address.getFAddress());
			editPackage.setFAreaName(address.getFAreaName());
			editPackage.setFConsignee(address.getFConsignee());
			editPackage.setFPhone(address.getFPhone());
			params.put("FId", editPackage.getFId());
			params.put("FAddress", address.getFAddress());
			params.put("FAreaName", address.getFAreaName());
			params.put("FConsignee", address.getFConsignee());
			params.put("FPhone", address.getFPhone());
			// The zip code is sent to the server but is not copied onto editPackage.
			params.put("FZipCode", address.getFZipCode());
			params.put("FShippingTime", editPackage.getFShippingTime());
			HttpUtil.post("http://api.shop.example/interface/updateMyPackageDistInfo", params, new HttpUtil.HttpPostListener(){
	              protected void onPostGet(HttpResponse httpResponse) {
				   super.onPostGet(httpResponse);
				   if(httpResponse==null){
				     backString = "网络返回空";
				     Tool.SendMessage(handler, 0);
				   }else{
					  switch(httpResponse.getResponseCode()){
					   case 200:
						String res = httpResponse.getResponseBody();
						ResponseJsonUtil rj = new ResponseJsonUtil(res);
						if(rj.getRet() == 0){
							Tool.SendMessage(handler, 1);
						}else{
							backString = rj.getMsg();
							Tool.SendMessage(handler, 0);
						}
						break;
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
        }
	}
	
	/**
	 * Sets a fixed delivery window: a date string D becomes "D 09:00--18:00". The whole package is
	 * then posted to the same update endpoint used by updateData.
	 */
	public void updateDate(final String date){
		baseloading.setVisibility(View.VISIBLE);
		if(editPackage!=null){
			editPackage.setFShippingTime(date+" 09:00--18:00");
			// BeanUtil turns every field of the package into a request parameter, so the address
			// fields go out unchanged.
			Map<String, String> params = BeanUtil.beanToMap(editPackage);
			HttpUtil.post("http://api.shop.example/interface/updateMyPackageDistInfo", params, new HttpUtil.HttpPostListener(){
				protected void onPostGet(HttpResponse httpResponse) {
					super.onPostGet(httpResponse);
					if(httpResponse==null){
						backString = "网络返回空";
						Tool.SendMessage(handler, 0);
					}else{
						switch(httpResponse.getResponseCode()){
						case 200:
							String res = httpResponse.getResponseBody();
							ResponseJsonUtil rj = new ResponseJsonUtil(res);
							if(rj.getRet() == 0){
								// Success reuses code 1, which redraws the list from the edited
								// package object.
								Tool.SendMessage(handler, 1);
							}else{
								backString = rj.getMsg();
								Tool.SendMessage(handler, 0);
							}
							break;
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
		}
	}

	public TabMallMyPackage getEditPackage() {
		return editPackage;
	}

	public void setEditPackage(TabMallMyPackage editPackage) {
		this.editPackage = editPackage;
	}
}
