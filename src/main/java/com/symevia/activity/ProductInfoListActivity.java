/*
 * Lists the products of one type from the launching Intent in a pull-up scroll view, 10 products
 * per request. getProductList posts the offset and type. Its listener appends the returned
 * products, or clears hasMoreItem on an empty page, and then sends a code to the handler. On code
 * 1 the handler refreshes the adapter, ends the pull, and sets the no-more toast and the empty
 * view. Tapping a row opens the detail screen with that product's id and name, and a button that
 * shows at the bottom scrolls back up.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.MyPullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.BottomScrollView;
import com.symevia.R;
import com.symevia.adapter.ProductAdapter;
import com.symevia.config.Api;
import com.symevia.entity.TabMallProductInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows asked for per request. Later offsets come from the list size, not from multiples of
     * this value, so a short page leaves no gap.
     */
    public static final int PAGE_SIZE = 10;
    private View baseloading;
    private Activity activity;
    private LinearLayout left_btn_layout;
    /**
     * Stays 0 until products exist, which lets the refresh listener skip a request when nothing
     * has been loaded yet.
     */
    private int num = 0;
    private String typeId;
    private String typeName;
    private TextView title_view;
    private MyPullToRefreshScrollView mPullRefreshScrollView;
    private BottomScrollView mScrollView;
    // 是否含有更多的数据

    private boolean hasMoreItem = true;
    private String backString;
    private ProductAdapter productAdapter;
    private ExpandListView picListView;
    private ImageView topImage;

    private View noData;

    /**
     * Created in onCreate and shared with the adapter; getProductList only appends to it, and the
     * click listener indexes it by row position.
     */
    private List<TabMallProductInfo> productList;
    //handler 处理消息队列
    private Handler handler = new Handler() {
        // Runs on the main thread's looper because the field is created while the activity is
        // constructed, so the view calls here are made on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //获取数据失败
                    baseloading.setVisibility(View.GONE);
                    // backString was written by the listener just before code 0 was sent.
                    ToastUtils.showToastMust(activity, backString);
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 1:
                    //获取数据成功
                    baseloading.setVisibility(View.GONE);
                    // The adapter is told about the rows the listener already appended, and only
                    // then does the pull end.
                    productAdapter.notifyDataSetChanged();
                    mPullRefreshScrollView.onRefreshComplete();
                    if (!hasMoreItem) {
                        ToastUtils.showToastMust(activity, "没有更多数据");
                    }
                    // An empty list after the first load shows the empty view; any product hides
                    // it.
                    if (productList == null || productList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    baseloading.setVisibility(View.GONE);
                    productAdapter.notifyDataSetChanged();
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 3:
                    //网络错误提示
                    if (NetUtil.isNetworkAvalibleService(activity)) {
                        baseloading.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Both extras are null if the caller omits them. typeName becomes the title, and typeId is
        // sent with every request.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        setContentView(R.layout.activity_product_info_list);
        title_view = (TextView) findViewById(R.id.title);
        title_view.setText(typeName);
        left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
        baseloading = findViewById(R.id.baseloading);
        mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.home_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BottomScrollView>() {
            public void onRefresh(PullToRefreshBase<BottomScrollView> refreshView) {
                // The offset is the number of products loaded. For example, with 30 loaded the
                // next request starts at 30. If none are loaded, no request is made and the pull
                // ends at once.
                if (productList != null && productList.size() > 0) {
                    num = productList.size();
                }
                if (num > 0) {
                    getProductList(num);
                } else {
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }
        });
        // Only pull-up is enabled, so the first page comes from the direct getProductList(0) call
        // at the end of onCreate, not from a pull.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);    //上拉获取数据
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        // The listener reads topImage when it fires, so it uses the view assigned a few lines
        // below.
        mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    topImage.setVisibility(View.VISIBLE);
                } else {
                    topImage.setVisibility(View.GONE);
                }
            }
        });
        // The list is created before the adapter so that both share this one instance.
        productList = new ArrayList<TabMallProductInfo>();
        productAdapter = new ProductAdapter(activity, productList);
        topImage = (ImageView) findViewById(R.id.up_btn);
        topImage.setOnClickListener(this);
        picListView = (ExpandListView) findViewById(R.id.good_list);
        picListView.setAdapter(productAdapter);
        picListView.setClickable(false);
        picListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into productList, the same list
                // the adapter was given.
                TabMallProductInfo smallgoods = productList.get(position);
                String FId = smallgoods.getFId();
                String name = smallgoods.getFName();
                Intent intent = new Intent(activity, GoodItemDetailActivity.class);
                intent.putExtra("FId", FId);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
        noData = findViewById(R.id.no_data_layout);
        // The first load starts at offset 0; later offsets come from the refresh listener.
        getProductList(0);
    }

    public void getProductList(int num) {
        // Each path of the listener sends code 0 or 1, and both handler cases hide this loader.
        baseloading.setVisibility(View.VISIBLE);
        // Passes the current offset, PAGE_SIZE, the type id and two fixed string arguments to
        // build the request map.
        HttpUtil.post("http://int.mall.example/interface/findProductInfoList", Api.getProductListParam(num, PAGE_SIZE, typeId,"f_price","asc"), new HttpUtil.HttpPostListener() {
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
                            // Only ret 0 counts as success; any other ret shows the server's
                            // message.
                            if (rj.getRet() == 0) {
                                List<TabMallProductInfo> items = rj.toJsonListNode(rj.getRootNode(), "tabMallProductInfos", new TypeToken<List<TabMallProductInfo>>() {
                                }.getType());
                                // An empty page leaves the list unchanged and clears hasMoreItem,
                                // yet still sends code 1 so the loader hides and the empty view
                                // updates.
                                if (items != null && items.size() > 0) {
                                    productList.addAll(items);
                                } else {
                                    hasMoreItem = false;
                                }
                                Tool.SendMessage(handler, 1);
                            } else {
                                backString = rj.getMsg();
                                Tool.SendMessage(handler, 0);
                            }
                            break;
                        // A 408 status gets a distinct timeout message.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_btn:
                // scrollTo moves to the fixed point x 10, y 10, so the view lands near the top but
                // not exactly at offset 0.
                mScrollView.scrollTo(10, 10);
                break;
            default:
                break;
        }
    }
}
