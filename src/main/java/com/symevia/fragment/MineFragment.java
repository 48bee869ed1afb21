/*
 * Builds the personal-center screen: a header with login and register links, an avatar, coupon,
 * balance and point counters, and a six-item shortcut grid. getAccount redraws the header from the
 * cached logged-in user in AppMain whenever the fragment starts, resumes or refresh() is called.
 * Taps on header views and grid cells open other activities, and most of those taps first pass
 * Tool.isLogin. The farm cell posts a scheme-list query whose callback leaves its result in
 * backString and penguser and then messages the handler. The handler hides the spinner and either
 * toasts, opens the garden list, or shows a dialog pointing to the base list.
 */
package com.symevia.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.activity.BasePengListActivity;
import com.symevia.activity.CodeChooseActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.MoneyAddActivity;
import com.symevia.activity.MyFocusActivity;
import com.symevia.activity.MyGardenListActivity;
import com.symevia.activity.MyOrderActivity;
import com.symevia.activity.MyPackageListActivity;
import com.symevia.activity.MyUnPriseListActivity;
import com.symevia.activity.RegisterActivity;
import com.symevia.activity.ScoreListActivity;
import com.symevia.activity.SettingActivity;
import com.symevia.activity.UserInfoSettingActivity;
import com.symevia.adapter.MineAdapter;
import com.symevia.config.AppConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabSymeviaPengUser;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ShareTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.CustomGridView;
import com.symevia.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout left_btn_layout;
	private TextView title, loginLabel, registerLabel, ticket_t, score_t, money_t;
	private Button mSettingBtn;
	private View baseloading;
	private LinearLayout mLoginLayout;
	private RoundImageView userImage;
	private RelativeLayout ticket_c, score_c, money_c;
	private String backString;
	private TabSymeviaPengUser penguser;

	private Dialog dialog;

	private CustomGridView gridView;
	private List<Map<String, Object>> list;
	private MineAdapter adapter;

	/**
	 * Message codes: 0 hides the spinner and toasts backString, so backString must be set before
	 * sending 0. 1 hides the spinner and opens MyGardenListActivity if penguser is set, otherwise
	 * it offers the base list through toPengList. 2 only hides the spinner.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 返回错误
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(getActivity(), backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				// penguser is only assigned when a query returns at least one entry and is never
				// cleared in this class, so one successful lookup makes every later code 1 open
				// the garden list.
				if (null == penguser) {
					toPengList();
				} else {
					Intent intent = new Intent(getActivity(), MyGardenListActivity.class);
					startActivity(intent);
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment host attaches the returned view itself.
		View v = inflater.inflate(R.layout.fragment_mine, container, false);

		gridView = (CustomGridView) v.findViewById(R.id.grid_view);
		// The list must exist before initData fills it, and be filled before MineAdapter is built
		// over it.
		list = new ArrayList<Map<String, Object>>();

		initData();
		adapter = new MineAdapter(getActivity(), list);
		gridView.setAdapter(adapter);

		baseloading = v.findViewById(R.id.baseloading);
		title = (TextView) v.findViewById(R.id.title);
		title.setText("个人中心");
		left_btn_layout = (LinearLayout) v.findViewById(R.id.left_btn_layout);
		left_btn_layout.setVisibility(View.GONE);

		loginLabel = (TextView) v.findViewById(R.id.login);
		loginLabel.setOnClickListener(this);

		registerLabel = (TextView) v.findViewById(R.id.register);
		registerLabel.setOnClickListener(this);

		mSettingBtn = (Button) v.findViewById(R.id.right_btn);
		mSettingBtn.setOnClickListener(this);
		mSettingBtn.setBackgroundResource(R.drawable.bar_setting_default);
		mSettingBtn.setVisibility(View.VISIBLE);

		gridView.setOnItemClickListener(this);

		userImage = (RoundImageView) v.findViewById(R.id.user_logo);
		userImage.setOnClickListener(this);
		mLoginLayout = (LinearLayout) v.findViewById(R.id.login_c);

		ticket_c = (RelativeLayout) v.findViewById(R.id.ticket_c);
		ticket_c.setOnClickListener(this);

		money_c = (RelativeLayout) v.findViewById(R.id.money_c);
		money_c.setOnClickListener(this);

		score_c = (RelativeLayout) v.findViewById(R.id.score_c);
		score_c.setOnClickListener(this);

		ticket_t = (TextView) v.findViewById(R.id.ticket);
		score_t = (TextView) v.findViewById(R.id.score);
		money_t = (TextView) v.findViewById(R.id.money);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Each map carries a "title" and an "icon" drawable for one grid cell. The order they are
	 * added fixes the positions 0 to 5 that onItemClick switches on, so reordering here needs the
	 * same change there.
	 */
	private void initData() {

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("title", "我的订单");
		map1.put("icon", getResources().getDrawable(R.drawable.my_logistics));

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("title", "待评价");
		map2.put("icon", getResources().getDrawable(R.drawable.my_prise));

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("title", "我的关注");
		map3.put("icon", getResources().getDrawable(R.drawable.my_attend));

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("title", "我的农场");
		map4.put("icon", getResources().getDrawable(R.drawable.my_farm));

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("title", "我的邀请码");
		map5.put("icon", getResources().getDrawable(R.drawable.my_code));

		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("title", "我的套餐");
		map6.put("icon", getResources().getDrawable(R.drawable.my_package));

		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		list.add(map5);
		list.add(map6);
	}

	@Override
	public void onStart() {
		super.onStart();
		getAccount();
	}

	/**
	 * Public hook for the host to redraw the header after the login state changes while this
	 * fragment stays visible.
	 */
	public void refresh() {
		getAccount();
	}

	/**
	 * Showing or hiding the fragment does not call getAccount, so a host that toggles visibility
	 * must call refresh() itself.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Settings, login and register open without a check. The avatar, points, top-up and coupon
	 * views only act when Tool.isLogin passes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.user_logo:
			if (Tool.isLogin(getActivity())) {
				intent = new Intent(getActivity(), UserInfoSettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.login:
			intent = new Intent(getActivity(), LoginActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is added only for the login and register screens, not for the
			// other targets.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.register:
			intent = new Intent(getActivity(), RegisterActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.score_c:// 积分
			if (Tool.isLogin(getActivity())) {
				intent = new Intent(getActivity(), ScoreListActivity.class);
				SysUserLogin user = AppMain.getmTabUserUserInfo();
				TabMallMemberInfo member = user.getTabMallMemberInfo();
				// The "score" extra carries the member's point total only when member info exists.
				// Otherwise ScoreListActivity starts without it.
				if (user != null && member != null) {
					intent.putExtra("score", member.getFPoint());
				}
				startActivity(intent);
			}
			break;
		case R.id.money_c:// 充值
			if (Tool.isLogin(getActivity())) {
				intent = new Intent(getActivity(), MoneyAddActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ticket_c:// 优惠券
			if (Tool.isLogin(getActivity())) {
				intent = new Intent(getActivity(), CodeChooseActivity.class);
				intent.putExtra("showItemClick", false);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// An empty cached user sends any grid tap to the login screen. Otherwise the position
		// picks the target, and most cases still re-check Tool.isLogin.
		boolean isNeedLogin = Tool.isTabUserUserInfoNull(AppMain.getmTabUserUserInfo());
		if (isNeedLogin) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			switch (position) {
			case 0://我的订单
				if (Tool.isLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), MyOrderActivity.class);
					startActivity(intent);
				}
				break;
			case 1://待评价
				if (Tool.isLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), MyUnPriseListActivity.class);
					startActivity(intent);
				}
				break;
			case 2://我的关注
				if (Tool.isLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), MyFocusActivity.class);
					startActivity(intent);
				}
				break;
			case 3://我的农场
				// Farm access needs a server lookup first, so this cell starts a request instead
				// of opening a screen directly.
				getRecordList();
				break;
			case 4://我的邀请码
				if (Tool.isLogin(getActivity())) {
					SysUserLogin user = AppMain.getmTabUserUserInfo();

					if (user != null) {
						TabMallMemberInfo member = user.getTabMallMemberInfo();
						if (member != null) {
							// The invite link is built from the member's FCode and passed as both
							// the share URL and the final argument. The same code is also embedded
							// in the share text. Nothing is shared if user or member info is
							// missing.
							ShareTool.showSimpleShare(getActivity(),
									"http://dl.app.example/?code=" + member.getFCode(), "眼见为食",
									"嗨，" + member.getFCode() + ",这是我送你的邀请码,一起开启健康生活吧！", "http://res.app.example/image/logo.png", "http://dl.app.example/?code=" + member.getFCode());
						}
					}
				}

				break;
			case 5://我的套餐
				if (Tool.isLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), MyPackageListActivity.class);
					startActivity(intent);
				}
				break;
			default:

				break;
			}
		}
	}

	/**
	 * Shows the spinner and then, for a logged-in user, asks for page num 0 with pageSize 10 of
	 * schemes filtered by the account user name. Only the first returned entry is kept.
	 */
	private void getRecordList() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();

		if (Tool.isLogin(getActivity())) {

			params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
			params.put("num", "0");
			params.put("pageSize", "10");

			HttpUtil.post("http://int.app.example/interface/findMySchemeList", params, new HttpUtil.HttpPostListener() {

				@Override
				protected void onPostGet(HttpResponse httpResponse) {
					super.onPostGet(httpResponse);
					// A null response is treated as an empty network reply and sent as code 0 with
					// that message.
					if (httpResponse == null) {
						backString = "网络返回空";
						Tool.SendMessage(handler, 0);
					} else {
						switch (httpResponse.getResponseCode()) {
						case 200: {
							String body = httpResponse.getResponseBody();

							ResponseJsonUtil rj = new ResponseJsonUtil(body);

							// A ret of 0 means success. The entries are read from the
							// "tabSymeviaPengUsers" node, and code 1 is sent even when the list is
							// empty, letting the handler fall back to toPengList.
							if (rj.getRet() == 0) {

								List<TabSymeviaPengUser> items = rj.toJsonListNode(rj.getRootNode(), "tabSymeviaPengUsers", new TypeToken<List<TabSymeviaPengUser>>() {}.getType());
								if (items != null && items.size() > 0) {
									penguser = items.get(0);
								}
								Tool.SendMessage(handler, 1);
							} else {
								// Any other ret shows the server's own message through code 0.
								backString = rj.getMsg();
								Tool.SendMessage(handler, 0);
							}
						}

							break;
						// HTTP 408 gets a timeout message. Every status other than 200 and 408 is
						// reported like a null response.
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
	 * Inflates a fresh prompt view on each call but reuses one dialog instance. Cancel only
	 * dismisses it, and confirm opens BasePengListActivity and then dismisses it.
	 */
	private void toPengList() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_commit, null);
		Button dialog_examcommitcancel_im = (Button) view.findViewById(R.id.dialog_cancel_im);
		Button dialog_examcommit_im = (Button) view.findViewById(R.id.dialog_commit_button);
		TextView text = (TextView) view.findViewById(R.id.dialog_commit_message);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("提示");
		text.setText("您还没有自己的大棚，到基地看看?");

		if (dialog == null) {
			dialog = new AlertDialog.Builder(getActivity()).create();
		}
		dialog.setCancelable(false);
		// Skipping show() while the dialog is already visible prevents a second show on repeated
		// taps. The new view still replaces the old content below.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// setContentView follows show() because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		dialog.setContentView(view);

		dialog_examcommitcancel_im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog_examcommit_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BasePengListActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		// A first back press (repeat count 0) is consumed. Together with setCancelable(false) and
		// no outside-touch cancel, only the two buttons close the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 屏蔽返回键
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

					return true;
				}
				return false;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * onStart and onResume both call getAccount, so returning to the foreground redraws the header
	 * twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getAccount();
	}

	/**
	 * Three states are handled. With no user, the login layout shows, the avatar resets to the
	 * default and the counters go blank. With a user and member info, the avatar loads from the
	 * channel URL with the default as placeholder, the counters show the member values and the
	 * login layout hides. With a user but no member info, only the login layout is shown again and
	 * the other views keep their previous content.
	 */
	private void getAccount() {
		SysUserLogin user = AppMain.getmTabUserUserInfo();
		if (user == null) {
			mLoginLayout.setVisibility(View.VISIBLE);
			userImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.user_default_avatar));
			ticket_t.setText("");
			money_t.setText("");
			score_t.setText("");
		} else {
			TabMallMemberInfo member = user.getTabMallMemberInfo();

			if (user != null && member != null) {
				Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalChannelUrl(user.getPicUrl()), userImage, Tool.getOptions(R.drawable.user_default_avatar), R.drawable.user_default_avatar);

				// Concatenating with "" turns each value into display text, for example a balance
				// of 12.5 shows as "12.5".
				ticket_t.setText("" + member.getFCouponCount());
				money_t.setText("" + member.getFBalance());
				score_t.setText("" + member.getFPoint());

				mLoginLayout.setVisibility(View.GONE);
			} else {
				mLoginLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
