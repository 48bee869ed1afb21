/*
 * A two-pane browser shows a left list of groups and a right grid of items, and three radio
 * buttons switch it between product categories, packages and planting schemes. Network replies
 * store raw entities in goryList, packageList, or baseList plus gardenList, then pass a code to
 * Tool.SendMessage with the handler. The handler's cases for those codes rebuild menuList and
 * gridList and notify the adapters. Both lists are shared by all three modes, so each mode clears
 * and refills them in place. Tapping a grid cell opens a detail screen for that item.
 */
package com.symevia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.activity.GardenInfoDetailActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.ProductInfoListActivity;
import com.symevia.adapter.TextAdapter;
import com.symevia.adapter.TextImageGridAdapter;
import com.symevia.entity.TabSymeviaBaseInfo;
import com.symevia.entity.TabSymeviaPackageInfo;
import com.symevia.entity.TabSymeviaPlantingScheme;
import com.symevia.entity.TabMallProductCategory;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ScreenUtils;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeFragment extends Fragment implements View.OnClickListener {
    private ListView leftList;
    private GridView rightGrid;
    private TextAdapter textAdapter;
    private TextImageGridAdapter textImageAdapter;
    private Activity activity;
    private View baseloading;
    private LinearLayout left_btn_layout;
    private TextView title;
    private RadioButton goodsBtn;
    private RadioButton packageBtn;
    private RadioButton gardenBtn;
    /**
     * Rows for the left list, with keys title, FId and "selected" ("true"/"false" strings).
     * TextAdapter holds this same instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<Map> menuList = new ArrayList<Map>();
    /**
     * Cells for the grid, with keys title, FId and picUrl. The grid click handler indexes this
     * list by position, so it must match what the adapter currently shows.
     */
    private List<Map> gridList = new ArrayList<Map>();
    /**
     * Categories from the last successful category reply. Each entry's tree-path depth decides
     * whether it becomes a left row or a grid cell.
     */
    private List<TabMallProductCategory> goryList = new ArrayList<TabMallProductCategory>();
    private List<TabSymeviaPackageInfo> packageList = new ArrayList<TabSymeviaPackageInfo>();
    private List<TabSymeviaBaseInfo> baseList = new ArrayList<TabSymeviaBaseInfo>();
    private List<TabSymeviaPlantingScheme> gardenList = new ArrayList<TabSymeviaPlantingScheme>();

    /**
     * Text for the error toast, written before code 0 is sent and read by case 0.
     */
    private String backString;

    /**
     * Set only after a successful package reply, even an empty one. The packages tab then reuses
     * packageList instead of refetching; a failed reply leaves it false, so the next tap retries.
     */
    private boolean havePackageData = false;
    private boolean haveGardenData = false;

    /**
     * Codes: 0 shows the error toast, 1 rebuilds categories, 2 packages and 3 gardens. Every case
     * hides the loading view first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    baseloading.setVisibility(View.GONE);
                    ToastUtils.showToastMust(activity, backString);
                    break;

                // getLevelOne appends without clearing, so menuList and gridList are emptied first.
                // Each mode's lists are rebuilt only while that mode is shown.
                case 1:
                    baseloading.setVisibility(View.GONE);
                    if (goodsBtn.isChecked()) {
                        menuList.clear();
                        gridList.clear();
                        getLevelOne();
                    }
                    textAdapter.notifyDataSetChanged();
                    textImageAdapter.notifyDataSetChanged();
                    break;
                // Only the grid is notified, because the left list is hidden in package mode.
                case 2:
                    baseloading.setVisibility(View.GONE);
                    if (packageBtn.isChecked()) {
                        getPackageData();
                    }
                    textImageAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    baseloading.setVisibility(View.GONE);
                    // getGardenData rebuilds both the left list and the grid.
                    if (gardenBtn.isChecked()) {
                        getGardenData();
                    }
                    textAdapter.notifyDataSetChanged();
                    // Position 0 is the "all bases" row that getGardenData puts first.
                    leftList.setItemChecked(0,true);
                    textImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initDataGood, which shows baseloading, and before any reply
        // reaches the handler, which uses the adapters. Categories are fetched at start, but case
        // 1 builds lists only if the product button is checked.
        View v = inflater.inflate(R.layout.fragment_type, container, false);
        initView(v);
        initDataGood();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The error toast in case 0 uses this activity, which is assigned only here, after
        // onCreateView.
        activity = getActivity();
    }

    private void initView(View v) {
        title = (TextView) v.findViewById(R.id.title);
        title.setText("分类");
        left_btn_layout = (LinearLayout) v.findViewById(R.id.left_btn_layout);
        left_btn_layout.setVisibility(View.GONE);

        baseloading = v.findViewById(R.id.baseloading);
        goodsBtn = (RadioButton) v.findViewById(R.id.product);
        goodsBtn.setOnClickListener(this);
        packageBtn = (RadioButton) v.findViewById(R.id.packages);
        packageBtn.setOnClickListener(this);
        gardenBtn = (RadioButton) v.findViewById(R.id.garden);
        gardenBtn.setOnClickListener(this);
        leftList = (ListView) v.findViewById(R.id.left);
        // Both adapters wrap the shared lists directly, so data changes show up after a
        // notifyDataSetChanged call.
        textAdapter = new TextAdapter(getActivity(), menuList);
        leftList.setAdapter(textAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "root" is the synthetic first row, meaning all items of the current mode.
                String FId = (String) menuList.get(position).get("FId");
                // In package mode the left list is hidden, so a tap only updates the selection
                // marks.
                if (goodsBtn.isChecked()) {
                    getLevelTwo(FId);
                } else if (gardenBtn.isChecked()) {
                    getGardenByBaseId(FId);
                }
                // Marks only the tapped row as selected, e.g. tapping position 2 of 4 sets
                // "false", "false", "true", "false".
                for(int i = 0;i < menuList.size();i++){
                    if(i == position){
                        menuList.get(i).put("selected","true");
                    }else{
                        menuList.get(i).put("selected","false");
                    }
                }
                textAdapter.notifyDataSetChanged();
            }
        });
        rightGrid = (GridView) v.findViewById(R.id.right);
        rightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = gridList.get(position);
                String FId = (String) map.get("FId");
                String name = (String) map.get("title");
                Intent intent = null;
                // Product cells use the extra names typeId and typeName, while package and garden
                // cells use FId and title.
                if (goodsBtn.isChecked()) {
                    intent = new Intent(getActivity(), ProductInfoListActivity.class);
                    intent.putExtra("typeId", FId);
                    intent.putExtra("typeName", name);
                } else if (packageBtn.isChecked()) {
                    intent = new Intent(getActivity(), PackageInfoDetailActivity.class);
                    intent.putExtra("FId", FId);
                    intent.putExtra("title", name);
                } else if (gardenBtn.isChecked()) {

                    intent = new Intent(getActivity(), GardenInfoDetailActivity.class);
                    intent.putExtra("FId", FId);
                    intent.putExtra("title", name);

                }
                getActivity().startActivity(intent);
            }
        });
        // Product and garden modes build the grid adapter with dp2px(85f), and package mode uses
        // dp2px(0f).
        textImageAdapter = new TextImageGridAdapter(getActivity(), gridList,3, ScreenUtils.dp2px(85f));
        rightGrid.setAdapter(textImageAdapter);
    }

    public void refresh() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With cached categories the lists are rebuilt right away. Otherwise initDataGood
            // fetches them and case 1 rebuilds the lists later. An empty cache counts as missing
            // and triggers a fetch.
            case R.id.product:
                leftList.setVisibility(View.VISIBLE);
                gridList.clear();
                menuList.clear();
                if (goryList != null && goryList.size() > 0) {
                    getLevelOne();
                    textAdapter.notifyDataSetChanged();
                    // A new adapter replaces any package-mode adapter built with the other size
                    // argument.
                    textImageAdapter = new TextImageGridAdapter(getActivity(), gridList,3, ScreenUtils.dp2px(85f));
                    rightGrid.setAdapter(textImageAdapter);
                    textImageAdapter.notifyDataSetChanged();
                } else {
                    initDataGood();
                }
                break;
            case R.id.packages:
                // menuList is not cleared here because the left list is hidden in this mode.
                leftList.setVisibility(View.GONE);
                gridList.clear();
                // The new adapter is attached while gridList is empty. getPackageData or case 2
                // then fills gridList.
                textImageAdapter = new TextImageGridAdapter(getActivity(), gridList,3, ScreenUtils.dp2px(0f));
                rightGrid.setAdapter(textImageAdapter);
                if(!havePackageData){
                    initPackageData();
                }else{
                    getPackageData();
                }

                break;
            case R.id.garden:
                leftList.setVisibility(View.VISIBLE);
                gridList.clear();
                menuList.clear();
                // Without cached data both lists stay empty until case 3 fills them.
                if(!haveGardenData){
                    initGardenData();
                }else{
                    getGardenData();
                }
                textAdapter.notifyDataSetChanged();
                textImageAdapter = new TextImageGridAdapter(getActivity(), gridList,3, ScreenUtils.dp2px(85f));
                rightGrid.setAdapter(textImageAdapter);
                textImageAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The grid ends up with level-three categories and the left list with level-two ones, via
     * message 1. Each reply replaces what goryList held.
     */
    public void initDataGood() {
        Map<String, String> params = new HashMap<String, String>();
        baseloading.setVisibility(View.VISIBLE);
        // The request sends no parameters. The whole category tree comes back in one reply.
        HttpUtil.post("http://int.shop.example/interface/getProductCategory4Child", params,
                new HttpUtil.HttpPostListener() {
                    @Override
                    protected void onPostGet(HttpResponse httpResponse) {
                        super.onPostGet(httpResponse);
                        // A null response, an error ret, a timeout and any other non-200 code all
                        // end in code 0 with a message in backString.
                        if (httpResponse == null) {
                            backString = "网络返回空";
                            Tool.SendMessage(handler, 0);
                        } else {
                            switch (httpResponse.getResponseCode()) {
                                case HttpURLConnection.HTTP_OK:
                                    String body = httpResponse.getResponseBody();
                                    ResponseJsonUtil rj = new ResponseJsonUtil(body);
                                    // Only ret 0 counts as success. On any other value the
                                    // server's message is shown and goryList is kept.
                                    if (rj.getRet().intValue() == 0) {
                                        List<TabMallProductCategory> items = rj.toJsonListNode(rj.getRootNode(), "tabMallProductCategoryChilds",
                                                new TypeToken<List<TabMallProductCategory>>() {
                                                }.getType());
                                        // Cleared only on success. An empty success reply leaves
                                        // goryList empty, so the next product tap fetches again.
                                        goryList.clear();
                                        if (items != null && items.size() > 0) {
                                            goryList.addAll(items);
                                        }
                                        Tool.SendMessage(handler, 1);
                                    } else {
                                        backString = rj.getMsg();
                                        Tool.SendMessage(handler, 0);
                                    }
                                    break;
                                // A 408 response gets its own timeout message.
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
     * Fetches packages with num 0 and pageSize 100. A successful reply replaces packageList and
     * sends code 2.
     */
    public void initPackageData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("num", "0");
        params.put("pageSize", "100");
        baseloading.setVisibility(View.VISIBLE);
        HttpUtil.post("http://int.shop.example/interface/findPackageInfo", params,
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
                                    if (rj.getRet().intValue() == 0) {
                                        List<TabSymeviaPackageInfo> items = rj.toJsonListNode(rj.getRootNode(), "tabSymeviaPackageInfos",
                                                new TypeToken<List<TabSymeviaPackageInfo>>() {
                                                }.getType());
                                        packageList.clear();
                                        if (items != null && items.size() > 0) {
                                            packageList.addAll(items);
                                        }
                                        // The flag is set even when the reply lists no packages,
                                        // unlike the product cache check, which tests size.
                                        havePackageData = true;
                                        Tool.SendMessage(handler, 2);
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
     * One reply carries two lists: bases for the left column and planting schemes for the grid.
     * Both are replaced, and code 3 is sent.
     */
    public void initGardenData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("num", "0");
        params.put("pageSize", "100");
        baseloading.setVisibility(View.VISIBLE);
        HttpUtil.post("http://int.shop.example/interface/findPlantingSchemeTop", params,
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
                                    if (rj.getRet().intValue() == 0) {
                                        // Base entries later become left-list rows keyed by their
                                        // base id.
                                        List<TabSymeviaBaseInfo> items = rj.toJsonListNode(rj.getRootNode(), "tabSymeviaBaseInfos",
                                                new TypeToken<List<TabSymeviaBaseInfo>>() {
                                                }.getType());
                                        baseList.clear();
                                        if (items != null && items.size() > 0) {
                                            baseList.addAll(items);
                                        }
                                        // Scheme entries keep their base id, which
                                        // getGardenByBaseId filters on.
                                        List<TabSymeviaPlantingScheme> list = rj.toJsonListNode(rj.getRootNode(), "tabSymeviaPlantingSchemes",
                                                new TypeToken<List<TabSymeviaPlantingScheme>>() {
                                                }.getType());
                                        gardenList.clear();
                                        if (list != null && list.size() > 0) {
                                            gardenList.addAll(list);
                                        }
                                        haveGardenData = true;
                                        Tool.SendMessage(handler, 3);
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
     * The "all" row is added first and marked selected. A category whose tree path has two
     * dot-separated parts becomes a left row, and one with three parts becomes a grid cell. For
     * example, "1.5" is a row and "1.5.9" is a cell, so the grid starts with every third-level
     * category. Blank paths and other depths are skipped. The method appends without clearing.
     */
    private void getLevelOne() {
        Map all = new HashMap();
        all.put("title", "全部分类");
        all.put("FId", "root");
        all.put("selected","true");
        menuList.add(all);
        for (TabMallProductCategory tab : goryList) {
            if (!StringUtils.isBlank(tab.getFTreePath())) {
                // split takes a regex, so the dot is escaped. An unescaped "." would match every
                // character.
                String[] str = tab.getFTreePath().split("\\.");
                if (str.length == 2) {
                    Map map = new HashMap();
                    map.put("title", tab.getFName());
                    map.put("FId", tab.getFId());
                    map.put("selected","false");
                    menuList.add(map);
                }
                if (str.length == 3) {
                    Map map = new HashMap();
                    map.put("title", tab.getFName());
                    map.put("FId", tab.getFId());
                    map.put("picUrl", tab.getFPicUrl());
                    gridList.add(map);
                }
            }
        }
    }

    /**
     * For "root" the grid gets every three-part category. For any other id it gets the categories
     * whose FParent equals that id. The method notifies the grid itself because the left-list
     * click calls it directly.
     */
    private void getLevelTwo(String id) {
        gridList.clear();
        for (TabMallProductCategory tab : goryList) {
            if (!StringUtils.isBlank(tab.getFTreePath())) {
                if (id.equals("root")) {
                    String[] str = tab.getFTreePath().split("\\.");
                    if (str.length == 3) {
                        Map map = new HashMap();
                        map.put("title", tab.getFName());
                        map.put("FId", tab.getFId());
                        map.put("picUrl", tab.getFPicUrl());
                        gridList.add(map);
                    }
                }
                if (id.equals(tab.getFParent())) {
                    Map map = new HashMap();
                    map.put("title", tab.getFName());
                    map.put("FId", tab.getFId());
                    map.put("picUrl", tab.getFPicUrl());
                    gridList.add(map);
                }
            }
        }
        textImageAdapter.notifyDataSetChanged();
    }

    /**
     * One cell per package with no filtering. The caller notifies the adapter, as case 2 does.
     */
    private void getPackageData() {
        gridList.clear();
        for (TabSymeviaPackageInfo info : packageList) {
            Map map = new HashMap();
            map.put("title", info.getFName());
            map.put("FId", info.getFId());
            map.put("picUrl", info.getFPicUrl());
            gridList.add(map);
        }
    }

    /**
     * The grid gets every scheme. The left list is rebuilt from scratch as the "all bases" row,
     * selected, followed by one row per base. The caller notifies the adapters.
     */
    private void getGardenData() {
        gridList.clear();
        for (TabSymeviaPlantingScheme info : gardenList) {
            Map map = new HashMap();
            map.put("title", info.getFPlanName());
            map.put("FId", info.getFPlanId());
            map.put("picUrl", info.getFPicUrl());
            gridList.add(map);
        }
        menuList.clear();
        Map all = new HashMap();
        all.put("title", "全部基地");
        all.put("FId", "root");
        all.put("selected","true");
        menuList.add(all);
        for (TabSymeviaBaseInfo info : baseList) {
            Map map = new HashMap();
            map.put("FId", info.getFBaseId());
            map.put("title", info.getFBaseName());
            map.put("selected","false");
            menuList.add(map);
        }
    }

    /**
     * For "root" every scheme is shown. Otherwise only the schemes whose base id equals the tapped
     * row's FId are shown. For example, base "7" keeps the schemes whose FBaseId is "7".
     */
    private void getGardenByBaseId(String baseId) {
        gridList.clear();
        for (TabSymeviaPlantingScheme info : gardenList) {
            Map map = new HashMap();
            map.put("title", info.getFPlanName());
            map.put("FId", info.getFPlanId());
            map.put("picUrl", info.getFPicUrl());
            // The map is built before the filter, so every scheme creates one, but only matching
            // ones are added.
            if(baseId.equals("root")){
                gridList.add(map);
                continue;
            }
            if (info.getFBaseId().equals(baseId)) {
                gridList.add(map);
            }
        }
        // Notified here because the left-list click listener calls this directly.
        textImageAdapter.notifyDataSetChanged();
    }
}
