/*
 * Shows the locally stored shopping-cart items in a list, totals the selected ones, and lets the
 * user open an item's detail screen, check out the selection, or empty the cart. initData reloads
 * every row from TabMallCartItemHelper into the shared list and sends message 1 to the handler.
 * That message refreshes the adapter and the empty view, then asks for message 3, which recomputes
 * the total and updates the unbought count on HomeActivity. deleteCart and clearCartList post to
 * the server and, only on a zero ret, change the local store and list before sending message 1;
 * any failure stores a text in backString and sends message 0 to show it.
 */
package com.symevia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.activity.GardenInfoDetailActivity;
import com.symevia.activity.GoodItemDetailActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.PreReleaseDetailActivity;
import com.symevia.activity.PurchaseActivity;
import com.symevia.adapter.BasketAdapter;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallCartItem;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.ExpandListView;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BasketFragment extends Fragment implements View.OnClickListener {

	private BasketFragment basketFragment;
	private BasketAdapter adapter;
	/**
	 * The same instance is handed to BasketAdapter, so it is only ever cleared, refilled or
	 * trimmed in place; assigning a new list would leave the adapter showing stale rows.
	 */
	private List<TabMallCartItem> list = new ArrayList<TabMallCartItem>();
	private TextView title;
	private LinearLayout left_btn_layout;
	private LinearLayout right_btn_layout;
	private Button rightButton;
	private Button addCart;
	private LinearLayout noData;

	private TextView totalPrice;

	private ExpandListView listView;
	private TabMallCartItemHelper cartItemHelper;
	private PreferenceUtils mPreference = null;

	private boolean sync = false;

	private Double howFree = 0.0;
	private Double deliveryPrice = 0.0;

	private Activity activity;

	private View baseloading;
	/**
	 * Written by the network callbacks just before they send message 0; the handler reads it to
	 * fill the toast.
	 */
	private String backString;

	/**
	 * Consumes back-key events whose repeat count is 0, so the confirm dialog cannot be closed
	 * with back; every other key falls through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * Message codes: 0 shows backString as a toast, 1 follows a reload of list, 2 and 5 only hide
	 * the loading view, 3 recomputes the total.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				// Total and unbought count are always refreshed through message 3, so they follow
				// every reload of the list.
				getSumPrice();
				break;
			case 2:
				baseloading.setVisibility(View.GONE);

				break;

			case 3:
				// 计算总价
				Double p = 0.0;
				// Sums quantity times price for selected items only; quantity 2 at 3.5 plus
				// quantity 1 at 4 gives 11.0, and the pattern below prints it as 11.00, while 0.5
				// prints as 0.50 because of the 0 before the point.
				for (TabMallCartItem vo : list) {
					if (vo.isSelect()) {
						p = p + Integer.valueOf(vo.getFQuantity())
								* Double.valueOf(vo.getFPrice());
					}
				}
				DecimalFormat df = new DecimalFormat("######0.00");
				totalPrice.setText("￥" + df.format(p));
				// Requires the host to be HomeActivity; the update is skipped while activity is
				// still null.
				if (activity != null) {
					((HomeActivity) activity).updateUnBuyCount();
				}
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				break;
			case 5:
				baseloading.setVisibility(View.GONE);

				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_basket, container, false);

		basketFragment = this;
		// Created here because initView hands the helper to the adapter and initData queries it
		// before onActivityCreated runs.
		cartItemHelper = new TabMallCartItemHelper(getActivity());

		initView(v);
		initData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// activity stays null until this point; the handler, click paths and dialog use this
		// cached value.
		activity = this.getActivity();

		cartItemHelper = new TabMallCartItemHelper(activity);
		mPreference = new PreferenceUtils(activity);
	}

	private void initView(View v) {
		title = (TextView) v.findViewById(R.id.title);
		title.setText("菜篮子");
		left_btn_layout = (LinearLayout) v.findViewById(R.id.left_btn_layout);
		left_btn_layout.setVisibility(View.GONE);
		baseloading = v.findViewById(R.id.baseloading);

		right_btn_layout = (LinearLayout) v
				.findViewById(R.id.right_btn_layout);
		right_btn_layout.setVisibility(View.VISIBLE);

		rightButton = (Button) v.findViewById(R.id.right_btn);
		rightButton.setBackground(getActivity().getResources().getDrawable(
				R.drawable.remove));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		totalPrice = (TextView) v.findViewById(R.id.totalPrice);

		listView = (ExpandListView) v.findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TabMallCartItem info = list.get(position);
				String FId = info.getFProduct();
				String name = info.getFProductName();
				Intent intent = null;
				// Product types 0 to 3 each open their own detail screen with the same FId and
				// title extras; any other type does nothing.
				if (info.getFProductType() == 0) {
					intent = new Intent(activity, GoodItemDetailActivity.class);
				} else if (info.getFProductType() == 1) {
					intent = new Intent(activity,
							PackageInfoDetailActivity.class);
				} else if (info.getFProductType() == 2) {
					intent = new Intent(activity,
							GardenInfoDetailActivity.class);
				} else if (info.getFProductType() == 3) {
					intent = new Intent(activity,
							PreReleaseDetailActivity.class);
				} else {
					return;
				}
				intent.putExtra("FId", FId);
				intent.putExtra("title", name);
				startActivity(intent);
			}
		});
		adapter = new BasketAdapter(getActivity(), list, this, cartItemHelper);
		listView.setAdapter(adapter);

		addCart = (Button) v.findViewById(R.id.add_cart);
		addCart.setOnClickListener(this);
		noData = (LinearLayout) v.findViewById(R.id.no_data);
		noData.setOnClickListener(this);

		// Posts a first total for the still-empty list so the price field is filled before data
		// arrives.
		getSumPrice();
	}

	public void getSumPrice() {
		Tool.SendMessage(handler, 3);
	}

	public void refresh() {
		initData();
	}

	/**
	 * Loads all cart rows and copies them into list in place; a null or empty query leaves list
	 * empty, which message 1 turns into the visible no-data view.
	 */
	private void initData() {

		if (cartItemHelper == null) {
			cartItemHelper = new TabMallCartItemHelper(getActivity());
		}

		List<TabMallCartItem> cartList;

		cartList = cartItemHelper.queryAll();
		list.clear();
		if (cartList != null && cartList.size() > 0) {
			list.addAll(cartList);
		}

		Tool.SendMessage(handler, 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the database every time the fragment resumes, so changes made on detail or
		// purchase screens show up.
		refresh();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			showConfirmDialog();
			break;
		case R.id.add_cart:

			// Checkout needs a login; only selected items are gathered, and with none selected a
			// toast is shown instead of opening PurchaseActivity.
			if (Tool.isLogin(this.getActivity())) {
				List<TabMallCartItem> cartList = new ArrayList<TabMallCartItem>();
				boolean flag = false;
				for (TabMallCartItem vo : list) {
					if (vo.isSelect()) {
						flag = true;
						cartList.add(vo);
					}
				}

				if (flag) {
					Intent intent = new Intent(activity,
							PurchaseActivity.class);
					// The ArrayList of selected items travels as a Serializable extra named carts.
					intent.putExtra("carts", (Serializable) cartList);
					startActivity(intent);
				} else {
					ToastUtils.showLongToast(activity, "请选择要购买的商品");
				}
			}

			break;
		case R.id.no_data:
			// Tapping the empty-state view sends HomeActivity back to its first tab.
			HomeActivity home = (HomeActivity) activity;
			home.toFirstTab();
			break;
		}
	}

	/**
	 * Created once and reused by every later confirm request.
	 */
	private Dialog dialog;

	private void showConfirmDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_commit, null);
		Button dialog_examcommitcancel_im = (Button) view
				.findViewById(R.id.dialog_cancel_im);
		Button dialog_examcommit_im = (Button) view
				.findViewById(R.id.dialog_commit_button);

		TextView text = (TextView) view.findViewById(R.id.dialog_commit_message);

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("提示");
		text.setText("确定清空菜篮子吗?");

		if (dialog == null) {
			dialog = new AlertDialog.Builder(this.getActivity()).create();
		}
		dialog.setCancelable(false);

		// setContentView is called after show because an AlertDialog installs its own content when
		// first shown, which would replace a view set earlier.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		dialog.setContentView(view);
		dialog_examcommitcancel_im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();				
			}
		});

		dialog_examcommit_im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A logged-in user's cart is cleared on the server, and the local rows go only
				// once it replies with ret 0; otherwise just the local table is wiped. refresh
				// therefore runs before the server answer, and the reply later clears list and
				// sends message 1.
				SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
				if (userInfo != null) {
					clearCartList(userInfo.getUserName());
				} else {
					cartItemHelper.deleteAll();
				}
				refresh();
				dialog.dismiss();
			    if (activity != null) {
						((HomeActivity) activity).updateUnBuyCount();
			    }

			}
		});
		// With the key listener and no outside-touch cancel, only the two buttons close the
		// dialog.
		dialog.setOnKeyListener(keylistener);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Removes one item by its FId on the server, then from the local table and from list; the
	 * loading view stays shown until message 0 or 1 arrives.
	 */
	public void deleteCart(final TabMallCartItem item) {
		baseloading.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		params.put("FId", item.getFId());

		HttpUtil.post("http://int.shop.example/interface/deleteCardInfo", params,
				new HttpUtil.HttpPostListener() {

					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							// A timeout gets its own message; any other non-OK code is reported
							// the same way as a null response.
							switch (httpResponse.getResponseCode()) {
							case HttpURLConnection.HTTP_OK:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if (rj.getRet() == 0) {
									cartItemHelper.deleteById(item.getFId());
									list.remove(item);
									Tool.SendMessage(handler, 1);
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

	/**
	 * Asks the server to clear every cart row for the given user name; on ret 0 the local table
	 * and list are emptied and message 1 shows the empty state.
	 */
	public void clearCartList(final String username) {
		baseloading.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		params.put("FMember", username);

		HttpUtil.post("http://int.shop.example/interface/clearCardInfo", params,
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
									cartItemHelper.deleteAll();
									list.clear();
									Tool.SendMessage(handler, 1);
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

}
