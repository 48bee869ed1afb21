/*
 * Lets the user pick a province, city and district from three wheels backed by the local area
 * table. Each level holds the rows whose f_parent_id is the chosen parent's FId, and provinces
 * have the parent "0". Moving a wheel refills the wheels below it through onChanged. On start the
 * stored areas are shown at once, and the server is then asked for changes since the saved time.
 * New rows are added to the table and the wheels rebuilt, the server's time is saved for next
 * time, and confirm returns the chosen names joined by spaces.
 */
package com.symevia.activity;

import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.db.helper.AreaInfoHelper;
import com.symevia.entity.AreaInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.view.wheel.OnWheelChangedListener;
import com.symevia.view.wheel.WheelView;
import com.symevia.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择：三个滚轮读本地地区表，表按area_time向服务器取其后变动的地区；返回"selectArea"
 */
public class ProvinceCitySelectActivity extends BaseActivity implements OnWheelChangedListener {

	private WheelView provinceView, cityView, districtView;
	/**
	 * Each wheel has its own adapter; setList replaces the list and notifies the wheel through the
	 * observable.
	 */
	private AreaAdapter provinces = new AreaAdapter(), cities = new AreaAdapter(), districts = new AreaAdapter();
	private AreaInfoHelper areaInfoHelper;
	private PreferenceUtils mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_city);
		((TextView) findViewById(R.id.title)).setText("选择地区");
		areaInfoHelper = new AreaInfoHelper(activity);
		mPreference = new PreferenceUtils(activity);
		provinceView = (WheelView) findViewById(R.id.id_province);
		cityView = (WheelView) findViewById(R.id.id_city);
		districtView = (WheelView) findViewById(R.id.id_district);
		provinceView.setViewAdapter(provinces);
		cityView.setViewAdapter(cities);
		districtView.setViewAdapter(districts);
		// Five rows show at a time, and every wheel reports its changes to onChanged.
		for (WheelView wheel : new WheelView[] { provinceView, cityView, districtView }) {
			wheel.setVisibleItems(5);
			wheel.addChangingListener(this);
		}
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names are joined with single spaces and empty levels are skipped, e.g. a
				// province and city with no district give "P C" with no trailing space.
				String area = "";
				for (AreaInfo info : new AreaInfo[] { provinces.get(provinceView.getCurrentItem()),
						cities.get(cityView.getCurrentItem()), districts.get(districtView.getCurrentItem()) }) {
					if (info != null) {
						area = (area + " " + info.getFName()).trim();
					}
				}
				Intent intent = new Intent();
				intent.putExtra("selectArea", area);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		showAreas();
		updateAreas();
	}

	private void showAreas() {
		provinces.setList(children("0"));
		// A change on the province wheel is simulated so the city and district wheels are filled
		// for the current province.
		onChanged(provinceView, 0, provinceView.getCurrentItem());
	}

	/** 取上次更新(area_time)之后变动的地区存入本地表，记下服务器时间 */
	private void updateAreas() {
		Map<String, String> params = new HashMap<String, String>();
		// getAreaTime holds the server time from the last successful update, and the request asks
		// for areas changed after it.
		params.put("FTime", mPreference.getAreaTime());
		HttpUtil.post("http://int.shop.example/interface/findAreaInfoList", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (httpResponse != null && httpResponse.getResponseCode() == 200) {
					ResponseJsonUtil rj = new ResponseJsonUtil(httpResponse.getResponseBody());
					if (rj.getRet() == 0) {
						List<AreaInfo> items = rj.toJsonListNode(rj.getRootNode(), "tabAreaInfos",
								new TypeToken<List<AreaInfo>>() {
								}.getType());
						// The wheels are rebuilt only when rows came back, but the time is saved
						// on any ret 0.
						if (items != null && items.size() > 0) {
							areaInfoHelper.addList(items);
							showAreas();
						}
						mPreference.saveAreaTime(rj.getRootNode().get("time").getAsString());
					}
				}
			}
		});
	}

	private List<AreaInfo> children(String parentId) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("f_parent_id", parentId);
		List<AreaInfo> list = areaInfoHelper.queryByField(fields);
		// An empty list instead of null lets the adapters' size and get calls work without null
		// checks.
		return list == null ? new ArrayList<AreaInfo>() : list;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceView) {
			AreaInfo province = provinces.get(newValue);
			// A province index past the list, e.g. on an empty table, gives no cities. Otherwise
			// its children are loaded, the city wheel is reset to 0, and the change cascades down
			// to the districts.
			cities.setList(province == null ? new ArrayList<AreaInfo>() : children(province.getFId()));
			cityView.setCurrentItem(0);
			onChanged(cityView, 0, cityView.getCurrentItem());
		} else if (wheel == cityView) {
			AreaInfo city = cities.get(newValue);
			districts.setList(city == null ? new ArrayList<AreaInfo>() : children(city.getFId()));
			// The district wheel has no level below it, so only its position is reset.
			districtView.setCurrentItem(0);
		}
	}

	/** 一个滚轮的地区名 */
	private class AreaAdapter implements WheelViewAdapter {
		private List<AreaInfo> list = new ArrayList<AreaInfo>();
		private final DataSetObservable observable = new DataSetObservable();

		void setList(List<AreaInfo> list) {
			this.list = list;
			observable.notifyChanged();
		}

		AreaInfo get(int index) {
			// An index past the end returns null instead of throwing, e.g. index 0 on an empty
			// list; callers treat null as no selection.
			return index < list.size() ? list.get(index) : null;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView text = (TextView) getEmptyItem(convertView, parent);
			text.setText(list.get(index).getFName());
			return text;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			TextView text = new TextView(ProvinceCitySelectActivity.this);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 12, 0, 12);
			text.setTextSize(16);
			return text;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// The wheel registers here, so the notifyChanged call in setList reaches it.
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
