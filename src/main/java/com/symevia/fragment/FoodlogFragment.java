/*
 * Shows food records fetched from the server in a staggered two-column list with pull-to-refresh
 * and load-more. getRecordList posts a start offset and a mode: mode 1 replaces the adapter's
 * content, mode 2 appends to it. The handler message with the same number then stops the matching
 * indicator and redraws, while message 0 shows backString and stops both. Tapping a record or the
 * title-bar button opens PersonFoodLogActivity with details taken from the record or the saved
 * login name.
 */
package com.symevia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.activity.PersonFoodLogActivity;
import com.symevia.config.Api;
import com.symevia.entity.TabSymeviaFoodRecords;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ScreenUtils;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.pinterestlike.util.ImageFetcher;
import com.symevia.view.pinterestlike.xlistview.PLA_AdapterView;
import com.symevia.view.pinterestlike.xlistview.XListView;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class FoodlogFragment extends Fragment implements XListView.IXListViewListener,
		View.OnClickListener {

	private ImageFetcher mImageFetcher;
	private XListView mAdapterView = null;
	private StaggeredAdapter mAdapter = null;
	private int currentPage = 0;
	private LinearLayout right_btn_layout;
	private Button rightButton;
	private PreferenceUtils mPreference = null;
	private Activity activity;
	private View baseloading;
	private String backString;
	/**
	 * Code 0 is any failure and stops both refresh and load-more; 1 ends a refresh, 2 ends a
	 * load-more.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(getActivity(), backString);
				mAdapterView.stopRefresh();
				mAdapterView.stopLoadMore();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				mAdapterView.stopRefresh();
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				mAdapterView.stopLoadMore();
				mAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_foodlog, container, false);

		mAdapterView = (XListView) v.findViewById(R.id.list);
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setXListViewListener(this);
		mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				// The record comes from the adapter, so position indexes mInfos directly; its
				// content text is passed as the title and its member as FUserName.
				TabSymeviaFoodRecords record = (TabSymeviaFoodRecords) mAdapter
						.getItem(position);
				String FId = record.getFId();
				String title = record.getFCentent();
				Intent intent = null;
				intent = new Intent(getActivity(), PersonFoodLogActivity.class);

				intent.putExtra("FId", FId);
				intent.putExtra("title", title);
				intent.putExtra("FUserName", record.getFMember());
				startActivity(intent);
			}
		});

		mAdapter = new StaggeredAdapter(getActivity(), mAdapterView);
		mImageFetcher = new ImageFetcher(getActivity(), 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);

		baseloading = v.findViewById(R.id.baseloading);

		v.findViewById(R.id.left_btn_layout).setVisibility(View.GONE);
		right_btn_layout = (LinearLayout) v
				.findViewById(R.id.right_btn_layout);
		right_btn_layout.setVisibility(View.VISIBLE);

		rightButton = (Button) v.findViewById(R.id.right_btn);
		rightButton.setBackground(getActivity().getResources().getDrawable(
				R.drawable.userbg));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		// First load uses offset 0 in replace mode, the same call a pull-to-refresh makes.
		getRecordList(0, 1);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		mPreference = new PreferenceUtils(activity);
	}

	/**
	 * type 1 means refresh and type 2 means load-more; beginIndex is the item offset, so after 20
	 * rows are shown load-more asks from 20.
	 */
	private void getRecordList(int beginIndex, final int type) {

		Map<String, String> params = Api.getGoodsParam(beginIndex, 10);
		HttpUtil.post("http://int.shop.example/interface/findFoodRecords", params,
				new HttpUtil.HttpPostListener() {

					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case HttpURLConnection.HTTP_OK:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if (rj.getRet() == 0) {
									// Records are read from the tabSymeviaFoodRecordss array of
									// the response.
									List<TabSymeviaFoodRecords> items = rj
											.toJsonListNode(
													rj.getRootNode(),
													"tabSymeviaFoodRecordss",
													new TypeToken<List<TabSymeviaFoodRecords>>() {
													}.getType());
									if (items != null && items.size() > 0) {
										if (type == 2) {
											mAdapter.addItemLast(items);
											Tool.SendMessage(handler, 2);
										} else if (type == 1) {
											// Refresh clears first and then inserts the new page
											// at the top, so the list shows exactly the fetched
											// page.
											mAdapter.clear();
											mAdapter.addItemTop(items);
											Tool.SendMessage(handler, 1);
										}

									} else {
										// An empty page still sends the message for its mode so
										// the spinner stops; the existing items stay, even on
										// refresh.
										Tool.SendMessage(handler, type);
									}
								} else {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);
								}
								break;
							case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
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

	@Override
	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
		// The adapter is reattached on each resume, and image loading is switched back on.
		mAdapterView.setAdapter(mAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		getRecordList(0, 1);
	}

	@Override
	public void onLoadMore() {
		// Passing the current item count as the offset continues the list right after the last
		// loaded record.
		getRecordList(mAdapter.getCount(), 2);
	}

	public class StaggeredAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * A LinkedList gives cheap inserts at the head for addItemTop and at the tail for
		 * addItemLast.
		 */
		private LinkedList<TabSymeviaFoodRecords> mInfos;
		private XListView mListView;

		public StaggeredAdapter(Context context, XListView xListView) {
			mContext = context;
			mInfos = new LinkedList<TabSymeviaFoodRecords>();
			mListView = xListView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TabSymeviaFoodRecords record = mInfos.get(position);
			ViewHolder holder = null;
			// A new row view and holder are made only when there is no recycled view; otherwise
			// the holder stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.infos_list, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.news_pic);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.news_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int screenWidth = ScreenUtils.getScreenW();

			ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
			// Each picture is half the screen wide and wraps its height up to one screen height;
			// on a 1080-pixel-wide screen that is 540 pixels per column.
			lp.width = screenWidth / 2;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.imageView.setLayoutParams(lp);
			holder.imageView.setMaxWidth(screenWidth / 2);
			holder.imageView.setMaxHeight(ScreenUtils.getScreenH());

			holder.contentView.setText(record.getFCentent());
			// The record's relative picture path is appended to a fixed resource host and loaded
			// asynchronously into the row's image view.
			mImageFetcher.loadImage("http://res.shop.example/" + record.getFPicUrl(),
					holder.imageView);
			return convertView;
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * 从后面的ADD
		 * 
		 * @param datas
		 */
		public void addItemLast(List<TabSymeviaFoodRecords> datas) {
			mInfos.addAll(datas);
		}

		public void addItemTop(List<TabSymeviaFoodRecords> datas) {
			// Inserts the whole batch at index 0, keeping the batch's own order ahead of the
			// existing items.
			mInfos.addAll(0, datas);
		}

		public void clear() {
			mInfos.clear();
		}

		class ViewHolder {
			ImageView imageView;
			TextView contentView;
			TextView timeView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(getActivity(),
					PersonFoodLogActivity.class);
			// Opens the personal food log for the saved login name, without a record FId.
			intent.putExtra("FUserName", mPreference.getLoginName());
			startActivity(intent);
			
			break;

		}

	}
}
