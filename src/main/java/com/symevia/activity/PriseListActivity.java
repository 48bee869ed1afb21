/*
 * Shows the reviews of one product along with its good, normal and bad percentages. The product
 * id, the title and the three percentages come from the launching Intent. getData posts a paged
 * request for reviews, using an offset and a page size of 10. Pulling down reloads from offset 0
 * and replaces the list, while pulling up appends from the current row count. The HTTP listener
 * fills the shared review list or backString and then sends a message code to the handler. The
 * handler hides the loader, ends the pull, and then either refreshes the adapter and the empty
 * view or shows a toast.
 */
package com.symevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.R;
import com.symevia.adapter.PriseAdapter;
import com.symevia.config.Api;
import com.symevia.entity.TabMallReviewInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriseListActivity extends BaseActivity {
    private View baseloading;
    /**
     * getData only changes this list in place, with clear and addAll, and the handler then calls
     * notifyDataSetChanged, so the adapter built on it below must keep seeing the same instance.
     */
    private List<TabMallReviewInfo> list = new ArrayList<TabMallReviewInfo>();
    private PriseAdapter adapter;
    private PullToRefreshListView mList;
    private Activity activity;
    private TextView title_view;
    private LinearLayout left_btn_layout;
    private View noData;
    private String name;
    private String FId;
    /**
     * Holds the failure text. Each listener path writes it just before sending code 0, and the
     * handler's case 0 shows it in a toast.
     */
    private String backString;
    boolean haveMoreItem = true;

    private TextView good_label_num;
    private TextView goodNum;
    private TextView normalNum;
    private TextView badNum;
    private ProgressBar goodBar;
    private ProgressBar normalBar;
    private ProgressBar badBar;
    private int good = 0;
    private int normal = 0;
    private int bad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // getStringExtra returns null when the extra is missing; FId is sent as FProductId on
        // every review request.
        name = getIntent().getStringExtra("name");
        FId = getIntent().getStringExtra("FId");
        setContentView(R.layout.activity_prise_list);
        title_view = (TextView) findViewById(R.id.title);
        title_view.setText(name);
        left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);

        good_label_num = (TextView)findViewById(R.id.good_label_num);
        goodNum = (TextView)findViewById(R.id.good_num);
        normalNum = (TextView)findViewById(R.id.normal_num);
        badNum = (TextView)findViewById(R.id.bad_num);

        goodBar = (ProgressBar)findViewById(R.id.good_bar);
        normalBar = (ProgressBar)findViewById(R.id.normal_bar);
        badBar = (ProgressBar)findViewById(R.id.bad_bar);

        baseloading = findViewById(R.id.baseloading);
        adapter = new PriseAdapter(activity, list);
        mList = (PullToRefreshListView) findViewById(R.id.list);
        mList.setMode(PullToRefreshBase.Mode.BOTH);     //listview 上拉下拉时间监听
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offset 0 with type 1 means a non-empty first page replaces everything loaded so
                // far instead of adding duplicates.
                getData(0,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the number of rows already held. With 20 rows loaded the request
                // asks from row 20 on, and an empty list starts again at 0.
                int index = 0;
                if (list != null && list.size() > 0) {
                    index = list.size();
                }
                getData(index,2);
            }
        });
        mList.setAdapter(adapter);
        noData = findViewById(R.id.no_data_layout);
        // The request is asynchronous, so the percentage setup below runs before any review
        // arrives; type 2 appends onto the still-empty list.
        getData(0,2);  //初始化列表添加初始数据
        // Each percentage defaults to 0 when the caller omits it. The same int is shown as text
        // with a percent sign and passed to setProgress on the matching bar.
        good = getIntent().getIntExtra("good", 0);
        normal = getIntent().getIntExtra("normal", 0);
        bad = getIntent().getIntExtra("bad", 0);
        good_label_num.setText(good + "%");
        goodNum.setText(good + "%");
        normalNum.setText(normal + "%");
        badNum.setText(bad + "%");
        goodBar.setProgress(good);
        normalBar.setProgress(normal);
        badBar.setProgress(bad);
    }

    /**
     * index is the row offset. type 1 replaces the list, type 2 appends, and any other type leaves
     * it untouched but still reports success.
     */
    private void getData(int index,final int type) {
        // Every path of the listener ends by sending code 0 or 1, and both handler cases hide this
        // view again.
        baseloading.setVisibility(View.VISIBLE);
        // num and pageSize are put after the base map is built, so by Map.put semantics they hold
        // these values even if the base map already had those keys.
        Map<String, String> params = Api.getGoodsParam(index, 10);
        params.put("num", index + "");
        params.put("pageSize", "10");
        params.put("FProductId", FId);
        HttpUtil.post("http://int.mall.example/interface/getReview", params, new HttpUtil.HttpPostListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);
                // A null response and any status other than 200 or 408 end with the same fixed
                // message.
                if (httpResponse == null) {
                    backString = "网络返回空";
                    Tool.SendMessage(handler, 0);
                } else {
                    switch (httpResponse.getResponseCode()) {
                        case 200:
                            String resultStr = httpResponse.getResponseBody();
                            ResponseJsonUtil rj = new ResponseJsonUtil(resultStr);
                            // Only ret 0 counts as success; any other ret sends the server's own
                            // message to the toast.
                            if (rj.getRet() == 0) {
                                List<TabMallReviewInfo> infoList = rj.toJsonListNode(rj.getRootNode(), "tabMallReviewInfos", new TypeToken<List<TabMallReviewInfo>>() {
                                }.getType());
                                // An empty or missing page leaves the list as it was for both
                                // types, yet code 1 is still sent, so the handler shows the empty
                                // view only when no rows were ever loaded.
                                if (infoList != null && infoList.size() > 0) {
                                    if(type == 1){
                                        list.clear();
                                        list.addAll(infoList);
                                    }else if (type == 2){
                                        list.addAll(infoList);
                                    }
                                }
                                Tool.SendMessage(handler, 1);
                            } else {
                                backString = rj.getMsg();
                                Tool.SendMessage(handler, 0);
                            }
                            break;
                        // A 408 status gets its own timeout message instead of the generic one.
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

    private void getSum() {
        baseloading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("FProductId", FId);
        HttpUtil.post("http://int.mall.example/interface/percent", params, new HttpUtil.HttpPostListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);
                if (httpResponse == null) {
                    backString = "网络返回空";
                    Tool.SendMessage(handler, 0);
                } else {
                    switch (httpResponse.getResponseCode()) {
                        case 200:
                            String resultStr = httpResponse.getResponseBody();
                            ResponseJsonUtil rj = new ResponseJsonUtil(resultStr);
                            if (rj.getRet() == 0) {
                                JsonObject object = rj.getRootNode();
                                good = Double.valueOf(object.get("good").getAsString()).intValue();
                                normal = Double.valueOf(object.get("normal").getAsString()).intValue();
                                bad = Double.valueOf(object.get("bad").getAsString()).intValue();
                                Tool.SendMessage(handler, 5);
                            } else {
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

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it. This
     * field is set while the activity is constructed on the main thread, so handleMessage can
     * touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    baseloading.setVisibility(View.GONE);
                    ToastUtils.showToastMust(activity, backString);
                    // The pull is completed on failure too; otherwise the refresh indicator would
                    // stay spinning after an error.
                    mList.onRefreshComplete();
                    break;
                case 1:
                    baseloading.setVisibility(View.GONE);
                    mList.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                    // The empty view is chosen from the list size after the update. For example, 0
                    // rows shows it and 1 or more hides it.
                    if (list == null || list.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    baseloading.setVisibility(View.GONE);
                    break;
                case 5:
                    good_label_num.setText(good + "%");
                    goodNum.setText(good + "%");
                    normalNum.setText(normal + "%");
                    badNum.setText(bad + "%");
                    goodBar.setProgress(good);
                    normalBar.setProgress(normal);
                    badBar.setProgress(bad);
                    break;
                default:
                    break;
            }
        }
    };
}
