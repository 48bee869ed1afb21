/*
 * Runs the order confirmation screen, either for cart items passed in the "carts" extra or for an
 * existing order passed in the "orderInfo" extra, which also fills the form and locks the coupon
 * and points controls. For a new order, getTransferFee loads the free-delivery threshold and
 * delivery price, and getSumPrice recomputes the total from selected items, freight, coupon and
 * points whenever one of those changes. Address, delivery time, payment type and coupon come back
 * from other screens through onActivityResult into fields that onClick checks before submitOrder
 * posts to the save or update endpoint. The HTTP callbacks store their result in shared fields
 * (backString, orderInfo, minFee, deliveryPrice) and pass a message code through Tool.SendMessage
 * to the handler. The handler hides the spinner, shows toasts and, after a successful submit,
 * opens the payment screen that matches the chosen payment label.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.ProductOrderAdapter;
import com.symevia.config.AtyConfig;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallCouponCode;
import com.symevia.entity.TabMallDelivery;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.entity.TabMallOrderInfo;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.util.BeanUtil;
import com.symevia.util.DateUtil;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.ExpandListView;
import com.symevia.view.NumberButton;
import com.symevia.wxapi.WXPayActivity;

import org.apache.http.HttpStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 用户下单页面
 */
public class PurchaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored in onCreate so the HTTP callbacks and the handler can build toasts and intents
     * without referring to the outer instance.
     */
    private Activity activity;

    private LinearLayout left_btn_layout;
    private TextView title_view;
    private ExpandListView listView;
    /**
     * Cart items shown by the adapter, summed by getSumPrice and serialized into cartInfo on
     * submit; after a successful submit each one is deleted from the local cart table.
     */
    private List<TabMallCartItem> list;
    private View baseloading;
    private RelativeLayout timeContainer;
    private RelativeLayout ticketContainer;
    private RelativeLayout payContainer;
    private ToggleButton scoreToggle;
    private RelativeLayout scoreContent;
    private NumberButton scoreUserNum;
    private EditText deptName;
    private Button purchase;
    private EditText order_msg;

    private TextView sum_score_label;

    private TextView realnameText;
    private TextView areaText;
    private TextView addressText;
    private TextView addressSelectText;
    private TextView phoneText;
    private TextView timeText;
    private TextView payText;
    private TextView ticketText;
    private TextView totalPriceText;
    private ToggleButton tg_ticket;

    private RadioGroup ticketGroup;
    private RadioButton deptRadio;

    private RelativeLayout addressContainer;
    private RelativeLayout ticket_detail;

    private ProductOrderAdapter productOrderAdapter;

    /**
     * Coupon returned by the coupon chooser; when non-null, its price and code go into a new
     * order's request.
     */
    private TabMallCouponCode code;
    /**
     * Delivery slot from the time chooser; submit is refused while it is null, and editing an
     * existing order never sets it, so a time must always be picked again.
     */
    private TabMallDelivery delivery;
    private TabMallCartItemHelper cartItemHelper;

    /**
     * Payment method id sent as FPaymentMethod; the human-readable label lives in payText, and the
     * handler picks the payment screen by that label, not by this id.
     */
    private String payTypeId;
    /**
     * Non-null means an existing order is being edited, which switches submitOrder to the update
     * endpoint; a successful submit replaces it with the server's copy for the payment screen.
     */
    private TabMallOrderInfo orderInfo;
    private boolean hasMoreItem = true;
    /**
     * Error text written by the HTTP callbacks just before they send code 0, so the handler's
     * toast shows the latest failure.
     */
    private String backString;

    /**
     * Freight charged: either 0 or deliveryPrice, chosen in getSumPrice by comparing the goods
     * subtotal with minFee.
     */
    private Double transferFee = 0.0;
    private Double ticketFee = 0.0;
    /**
     * Points discount in currency, at 0.01 per point, so 300 points give 3.00.
     */
    private Double scoreFee = 0.0;
    /**
     * Goods subtotal before freight and discounts; the coupon chooser receives it as "price", and
     * it is 0.0 until getSumPrice first runs.
     */
    private Double goodFee = 0.0;
    private Double totalFee = 0.0;

    /**
     * Goods subtotal at or above which freight is free, read from "howFree"; it stays 0.0 until
     * the delivery rule arrives, so every subtotal counts as free-delivery until then.
     */
    private Double minFee = 0.0;
    private Double deliveryPrice = 0.0;

    public static final int PAGE_SIZE = 10;

    /**
     * Handles the message codes sent by the HTTP callbacks. 0 means failure with backString, 1
     * means order saved, 2 only hides the spinner, 3 checks the network and shows the spinner, and
     * 5 means the delivery rule has loaded.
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

                    ToastUtils.showToastMust(activity, "订单提交成功");
                    // The payment screen is chosen by the displayed payment label; a label other
                    // than these three opens no payment screen, but the account refresh below
                    // still runs.
                    String payType = payText.getText().toString().trim();
                    if (payType.equals("余额支付")) {
                        Intent intent = new Intent(activity, MoneyPayActivity.class);
                        intent.putExtra("orderId", orderInfo.getFId());
                        intent.putExtra("orderNo", orderInfo.getFOrderNo());
                        intent.putExtra("price", orderInfo.getFAmountPaid());
                        startActivity(intent);
                    } else if (payType.equals("支付宝")) {
                        Intent intent = new Intent(activity, AlipayActivity.class);
                        intent.putExtra("orderId", orderInfo.getFId());
                        intent.putExtra("orderNo", orderInfo.getFOrderNo());
                        intent.putExtra("price", orderInfo.getFAmountPaid());
                        intent.putExtra("goodname", orderInfo.getFName());
                        intent.putExtra("gooddesc", orderInfo.getFProductSpec());
                        startActivity(intent);
                    } else if (payType.equals("微信支付")) {
                        Intent intent = new Intent(activity, WXPayActivity.class);
                        intent.putExtra("orderId", orderInfo.getFId());
                        intent.putExtra("orderNo", orderInfo.getFOrderNo());
                        intent.putExtra("price", orderInfo.getFAmountPaid());
                        intent.putExtra("goodname", orderInfo.getFName());
                        intent.putExtra("gooddesc", orderInfo.getFProductSpec());
                        startActivity(intent);
                    }

                    // After submitting, the account is refreshed through ShoppingCarTool, which is
                    // given this handler.
                    ShoppingCarTool sct = new ShoppingCarTool(activity);
                    sct.getAccount(handler);
                    break;
                case 2:
                    baseloading.setVisibility(View.GONE);
                    break;
                case 3:
                    // When the network is unavailable, a notification is shown and the spinner
                    // stays hidden.
                    if (!NetUtil.isNetworkAvalibleService(activity)) {
                        ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
                    } else {
                        baseloading.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    baseloading.setVisibility(View.GONE);
                    // The delivery rule has just been stored in minFee and deliveryPrice, so the
                    // total is computed for the first time here for a new order.
                    getSumPrice();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /**
         * 第一步.初始化
         */
        super.onCreate(savedInstanceState);
        activity = this;

        // Used only after a successful submit, to remove the ordered items from the local cart
        // table.
        cartItemHelper = new TabMallCartItemHelper(activity);

        /**
         * 第二步.设置界面
         */
        setContentView(R.layout.activity_purchase);

        /**
         * 第三步：初始化标题栏
         */

        // 第1.1步：标题栏
        title_view = (TextView) findViewById(R.id.title);
        title_view.setText("确认订单");

        // 第1.2步：后退按钮
        left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);

        /**
         * 第四步：界面初始化
         */

        // 第2.1步:加载基本View
        baseloading = findViewById(R.id.baseloading);

        //第2.3步：加载总积分
        sum_score_label = (TextView) findViewById(R.id.sum_score);

        // 第2.4步:加载列表View
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("is_select", true);
        // A missing extra becomes an empty list, so the adapter and getSumPrice iterate over
        // nothing instead of failing.
        list = (List<TabMallCartItem>) getIntent().getSerializableExtra("carts");
        if (list == null) {
            list = new ArrayList<TabMallCartItem>();
        }
        productOrderAdapter = new ProductOrderAdapter(activity, list);

        listView = (ExpandListView) findViewById(R.id.list);
        listView.setAdapter(productOrderAdapter);

        // 第2.5步:加载详细地址
        addressContainer = (RelativeLayout) findViewById(R.id.address_container);
        addressContainer.setOnClickListener(this);

        // 第2.6步:加载时间选择
        timeContainer = (RelativeLayout) findViewById(R.id.time_container);
        timeContainer.setOnClickListener(this);

        realnameText = (TextView) findViewById(R.id.realname);
        areaText = (TextView) findViewById(R.id.area);
        addressText = (TextView) findViewById(R.id.address);
        addressSelectText = (TextView) findViewById(R.id.address_select);
        phoneText = (TextView) findViewById(R.id.phone);
        timeText = (TextView) findViewById(R.id.time);
        payText = (TextView) findViewById(R.id.pay);
        ticketText = (TextView) findViewById(R.id.ticket);

        // 第2.7步:加载优惠卷
        ticketContainer = (RelativeLayout) findViewById(R.id.ticket_container);
        ticket_detail = (RelativeLayout) findViewById(R.id.ticket_detail);
        ticketContainer.setOnClickListener(this);

        // 第2.8步:加载选择支付
        payContainer = (RelativeLayout) findViewById(R.id.pay_container);
        payContainer.setOnClickListener(this);

        //第2.9步:积分使用
        scoreToggle = (ToggleButton) findViewById(R.id.tg_score);
        scoreToggle.setOnClickListener(this);
        tg_ticket = (ToggleButton) findViewById(R.id.tg_ticket);
        tg_ticket.setOnClickListener(this);
        scoreContent = (RelativeLayout) findViewById(R.id.score_content);
        scoreUserNum = (NumberButton) findViewById(R.id.score_user_num);
        // Points cannot be used until setDefaultAddress raises the maximum to the member's
        // balance; with no member, the picker stays fixed at 0.
        scoreUserNum.setMinNum(0);
        scoreUserNum.setMaxNum(0);
        scoreUserNum.setValue(0);
        scoreUserNum.setTextWeight(2);

        scoreUserNum.setChangeListener(new NumberButton.NumberChangeListener() {
            @Override
            public void onPurchaseNumChange(int number) {
                // Converts points to money at one hundredth each and reprices at once, so 150
                // points take 1.50 off the total.
                scoreFee = number * 0.01;
                getSumPrice();
            }
        });

        // Fills the address from the member profile first; initViewWithOrderInfo below overwrites
        // it when an existing order was passed.
        setDefaultAddress();

        // 第2.10步:总金额显示
        totalPriceText = (TextView) findViewById(R.id.totalPrice);

        // 第2.11步:发票信息
        deptName = (EditText) findViewById(R.id.deptName);
        ticketGroup = (RadioGroup) findViewById(R.id.ticketGroup);
        ticketGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Choosing a personal invoice clears the company name, so a stale title is
                        // not sent; submitOrder only sends deptName when the company radio is
                        // checked.
                        if (checkedId == R.id.personal) {
                            deptName.setVisibility(View.GONE);
                            deptName.setText("");
                        } else if (checkedId == R.id.dept) {
                            deptName.setVisibility(View.VISIBLE);
                        }
                    }
                });
        deptRadio = (RadioButton) findViewById(R.id.dept);


        // 第2.12步:提交订单
        order_msg = (EditText) findViewById(R.id.order_msg);

        purchase = (Button) findViewById(R.id.add_car1);
        purchase.setOnClickListener(this);


        // Called only after every view is bound, because it writes into most of them.
        initViewWithOrderInfo();

        // An existing order keeps its stored freight and totals, so the delivery rule is fetched
        // and getSumPrice is triggered only for a new order.
        if (orderInfo == null) {
            getTransferFee();
        }
    }

    /**
     * Posts an empty form to the delivery-rule endpoint and shows the spinner until the callback
     * signals the handler. On ret 0 it reads "howFree" into minFee and "deliveryPrice", then sends
     * code 5 to reprice; any other outcome sends code 0 with a message.
     */
    public void getTransferFee() {
        baseloading.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        HttpUtil.post("http://int.mall.example/interface/deliveryRule", params, new HttpUtil.HttpPostListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);

                // A null response and any unexpected status code give the same "empty response"
                // toast; a 408 gets its own timeout text.
                if (httpResponse == null) {
                    backString = "网络返回空";
                    Tool.SendMessage(handler, 0);

                } else
                    switch (httpResponse.getResponseCode()) {
                        case HttpStatus.SC_OK:
                            //配送运费
                            String body = httpResponse.getResponseBody();
                            ResponseJsonUtil rj = new ResponseJsonUtil(body);

                            if (rj.getRet() == 0) {
                                JsonObject object = rj.getRootNode();
                                minFee = object.get("howFree").getAsDouble();
                                deliveryPrice = object.get("deliveryPrice").getAsDouble();
                                Tool.SendMessage(handler, 5);
                            } else {
                                backString = rj.getMsg();
                                Tool.SendMessage(handler, 0);
                            }
                            break;
                        case HttpStatus.SC_REQUEST_TIMEOUT:
                            backString = "网络超时,稍后重试";
                            Tool.SendMessage(handler, 0);
                            break;
                        default:
                            backString = "网络返回空";
                            Tool.SendMessage(handler, 0);
                            break;
                    }
            }
        });
    }

    /**
     * 第八步:监听函数的实现
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.address_container:
                // Each row opens a chooser for a result; the request code routes the reply to the
                // matching case in onActivityResult.
                intent = new Intent(this, AddressListActivity.class);
                startActivityForResult(intent, AtyConfig.ADDRESS_SELECT);
                break;
            case R.id.time_container:
                intent = new Intent(this, TimeChooseActivity.class);
                startActivityForResult(intent, AtyConfig.CHOOSE_TIME);
                break;
            case R.id.pay_container:
                intent = new Intent(this, PayTypeChooseActivity.class);
                startActivityForResult(intent, AtyConfig.CHOOSE_PAYTYPE);
                break;
            case R.id.ticket_container:
                intent = new Intent(this, CodeChooseActivity.class);
                // Passes the current goods subtotal so the coupon chooser can judge which coupons
                // apply; it is 0.0 if the delivery rule has not yet triggered getSumPrice.
                intent.putExtra("price", goodFee);
                intent.putExtra("showItemClick", true);
                startActivityForResult(intent, AtyConfig.CHOOSE_CODE);
                break;
            case R.id.tg_score:
                if (scoreToggle.isChecked()) {
                    scoreContent.setVisibility(View.VISIBLE);
                } else {
                    // Turning points off also resets the picker and scoreFee to zero and reprices,
                    // so a hidden discount is never kept.
                    scoreContent.setVisibility(View.GONE);
                    scoreUserNum.setValue(0);
                    scoreFee = 0.0;
                    getSumPrice();
                }
                break;
            case R.id.tg_ticket:
                if (tg_ticket.isChecked()) {
                    ticket_detail.setVisibility(View.VISIBLE);
                } else {
                    // Turning the invoice off hides its details and clears the company name,
                    // although the radio selection itself is left as it was.
                    ticket_detail.setVisibility(View.GONE);

                    deptName.setVisibility(View.GONE);
                    deptName.setText("");
                }
                break;
            case R.id.add_car1:
                String realname = realnameText.getText().toString().trim();
                String area = areaText.getText().toString().trim();
                String address = addressText.getText().toString().trim();
                String phone = phoneText.getText().toString().trim();

                // Checks run in a fixed order (address, delivery time, payment, company invoice
                // title) and stop at the first failure with a toast, so submitOrder only runs when
                // all are set; submitOrder relies on delivery being non-null.
                if (StringUtils.isBlank(realname) || StringUtils.isBlank(area) || StringUtils.isBlank(address) || StringUtils.isBlank(phone)) {
                    ToastUtils.showToastMust(activity, "请选择一个有效的配送地址");
                    return;
                }

                if (delivery == null) {
                    ToastUtils.showToastMust(activity, "请选择一个配送日期");
                    return;
                }

                if (StringUtils.isBlank(payTypeId) || StringUtils.isBlank(payText.getText().toString().trim())) {
                    ToastUtils.showToastMust(activity, "请选择支付方式");
                    return;
                }
                if (deptRadio.isChecked()) {
                    String deptNameStr = deptName.getText().toString().trim();
                    if (StringUtils.isBlank(deptNameStr)) {
                        ToastUtils.showToastMust(activity, "请填写单位名称");
                        return;
                    }
                }

                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 第九步:数据回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each case acts only when data is non-null, except the address
        // case, which treats null data as a request to restore the default address.
        switch (requestCode) {
            case AtyConfig.CHOOSE_PAYTYPE:
                if (data != null) {
                    Bundle bu = data.getExtras();
                    String payType = bu.getString("payType");
                    payTypeId = bu.getString("payTypeId");
                    payText.setText(payType);
                }
                break;
            case AtyConfig.CHOOSE_TIME:
                if (data != null) {
                    // 先更新页面
                    delivery = (TabMallDelivery) data.getExtras().getSerializable("delivery");
                    timeText.setText(delivery.getContent() + " " + delivery.getScope());
                }
                break;
            case AtyConfig.PAY_BACK:
                // 更新当前订单显示数据
                initViewWithOrderInfo();
                break;
            case AtyConfig.CHOOSE_CODE:
                if (data != null) {
                    code = (TabMallCouponCode) data.getExtras().getSerializable("code");
                    ticketText.setText("￥" + code.getFPrice());
                    // The coupon's price replaces any earlier coupon's discount rather than adding
                    // to it, and then the total is recomputed.
                    ticketFee = code.getFPrice();
                    getSumPrice();
                }
                break;
            case AtyConfig.ADDRESS_SELECT:
                if (data == null) {
                    // Backing out of the address list without a choice restores the member's
                    // default address.
                    setDefaultAddress();
                } else {
                    TabMallReceiverInfo info = (TabMallReceiverInfo) data.getExtras().getSerializable("address");
                    realnameText.setText(info.getFConsignee());
                    areaText.setText(info.getFAreaName());
                    addressText.setText(info.getFAddress());
                    phoneText.setText(info.getFPhone());
                }
                break;
        }
    }

    /**
     * Recomputes every fee and the displayed breakdown from the selected items and the current
     * freight, coupon and points fields. For example, 2×15.00 + 1×8.50 gives a subtotal of 38.50;
     * with minFee 50 and deliveryPrice 6 the freight is 6; a 5.00 coupon and 300 points (3.00)
     * then leave 38.50 + 6 − 5 − 3 = 36.50.
     */
    public void getSumPrice() {
        Double p = 0.00d;
        for (TabMallCartItem vo : list) {
            // Only items marked as selected count toward the subtotal.
            if (vo.isSelect()) {
                p = p + Double.valueOf(vo.getFQuantity()) * Double.valueOf(vo.getFPrice());
            }
        }
        Double p0 = p;
        // 增加运费
        if (p >= minFee) {
            transferFee = 0.0;
        } else {
            transferFee = deliveryPrice;
        }

        p = p + transferFee - ticketFee - scoreFee;

        // Discounts larger than subtotal plus freight would go negative, so the amount payable is
        // floored at 0.00.
        if (p < 0) {
            p = 0.0;
        }
        // Always two decimals with at least one integer digit, so 0.5 prints as "0.50";
        // DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("######0.00");
        totalPriceText.setText("￥" + df.format(p));
        // Stores the unrounded total, which is sent as FAmountPaid for a new order.
        totalFee = p;

        // 详细数据
        TextView good_price = (TextView) findViewById(R.id.good_price);
        good_price.setText("￥" + df.format(p0));
        // The pre-discount subtotal is kept for the coupon chooser and for FProductPrice.
        goodFee = p0;

        TextView transfer_price = (TextView) findViewById(R.id.transfer_price);
        transfer_price.setText("￥" + df.format(transferFee));

        TextView ticket_price = (TextView) findViewById(R.id.ticket_price);
        ticket_price.setText("￥ -" + df.format(ticketFee));

        TextView score_price = (TextView) findViewById(R.id.score_price);
        score_price.setText("￥ -" + df.format(scoreFee));
    }

    /**
     * Builds the request map and posts it to the save endpoint for a new order, or to the update
     * endpoint when orderInfo is set. On ret 0 the server's order replaces orderInfo, the cart
     * items are deleted locally, and code 1 is sent so the handler opens payment.
     */
    public void submitOrder() {
        baseloading.setVisibility(View.VISIBLE);

        String url = "http://int.mall.example/interface/saveOrderInfo";

        Map<String, String> params = new HashMap<String, String>();

        Map<String, List> map2 = new HashMap<String, List>();
        // The cart items are wrapped as {"array": [...]} and serialized with dates as "yyyy-MM-dd
        // HH:mm:ss".
        map2.put("array", list);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        String cartInfo = gson.toJson(map2);
        params.put("cartInfo", cartInfo);

        if (orderInfo != null) {
            params.put("FId", orderInfo.getFId());

            // From here on, the request map is the one BeanUtil builds from orderInfo, so the
            // entries put into the earlier map are not part of an update request.
            params = BeanUtil.beanToMap(orderInfo);
            // Each date field that is set is reformatted with DateUtil.formatNormal, and null
            // dates are left as BeanUtil produced them.
            if (orderInfo.getFCreateDate() != null) {
                params.put("FCreateDate", DateUtil.formatNormal(orderInfo.getFCreateDate()));
            }
            if (orderInfo.getFExpire() != null) {
                params.put("FExpire", DateUtil.formatNormal(orderInfo.getFExpire()));
            }
            if (orderInfo.getFLockExpire() != null) {
                params.put("FLockExpire", DateUtil.formatNormal(orderInfo.getFLockExpire()));
            }
            if (orderInfo.getFModifyDate() != null) {
                params.put("FModifyDate", DateUtil.formatNormal(orderInfo.getFModifyDate()));
            }
            if (orderInfo.getFPayTime() != null) {
                params.put("FPayTime", DateUtil.formatNormal(orderInfo.getFPayTime()));
            }
            url = "http://int.mall.example/interface/updateOrderInfo";
            // The order's item collection is dropped from the update form.
            params.remove("TabMallOrderItems");
        } else {
            // Refreshes goodFee, transferFee and totalFee so the amounts sent below match the
            // latest selections.
            getSumPrice();
            // A new order gets a client-generated random UUID as its id.
            params.put("FId", UUID.randomUUID().toString());

            if (code != null) {
                params.put("FCouponDiscount", "" + code.getFPrice());
                params.put("FCouponCode", code.getFCode());
                // FIfCoupon is "0" when a coupon is applied and "1" when none is.
                params.put("FIfCoupon", "0");
            } else {
                params.put("FIfCoupon", "1");
            }
            params.put("FFreight", "" + transferFee);
            params.put("FIsInvoice", tg_ticket.isChecked() ? "1" : "0");
            params.put("FInvoiceTitle", deptName.getText().toString().trim());

            params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());

            params.put("FProductPrice", "" + goodFee);
            params.put("FPointPrice", "" + scoreFee);
            // FPointDiscount carries the number of points, while FPointPrice above carries their
            // money value.
            params.put("FPointDiscount", scoreUserNum.getValue() + "");
            params.put("FAmountPaid", "" + totalFee);

        }
        // A company invoice overrides FInvoiceTitle for both new and updated orders with the
        // current field text.
        if (deptRadio.isChecked()) {
            String deptNameStr = deptName.getText().toString().trim();
            params.put("FInvoiceTitle", deptNameStr);
        }

        // The fields below are always taken from the current screen, so they overwrite the values
        // that BeanUtil copied from an existing order.
        params.put("FMemo", order_msg.getText().toString().trim());
        params.put("FAddress", addressText.getText().toString().trim());
        params.put("FAreaName", areaText.getText().toString().trim());
        params.put("FPhone", phoneText.getText().toString().trim());
        params.put("FConsignee", realnameText.getText().toString().trim());
        // Requires delivery to be non-null, which the submit check in onClick ensures.
        params.put("FShippingTime", delivery.getContent() + " " + delivery.getScope());

        String payType = payText.getText().toString().trim();
        params.put("FPaymentMethodName", payType);
        params.put("FPaymentMethod", payTypeId);

        HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {
            @Override
            protected void onPostGet(HttpResponse httpResponse) {
                super.onPostGet(httpResponse);

                if (httpResponse == null) {
                    backString = "网络返回空";
                    Tool.SendMessage(handler, 0);

                } else
                    switch (httpResponse.getResponseCode()) {
                        case HttpStatus.SC_OK:
                            // 获取订单信息
                            String body = httpResponse.getResponseBody();
                            ResponseJsonUtil rj = new ResponseJsonUtil(body);

                            if (rj.getRet() == 0) {
                                // The server's saved order replaces the local one, giving the
                                // handler the id, number and amount to pass on to the payment
                                // screen.
                                orderInfo = rj.getJsonNode("tabMallOrderInfo", TabMallOrderInfo.class);

                                // The local cart table is cleared only after the server confirms
                                // the order, so a failed submit keeps the cart intact.
                                for (TabMallCartItem item : list) {
                                    cartItemHelper.delete(item);
                                }
                                Tool.SendMessage(handler, 1);
                            } else {

                                backString = rj.getMsg();
                                Tool.SendMessage(handler, 0);
                            }
                            break;
                        case HttpStatus.SC_REQUEST_TIMEOUT:
                            backString = "网络超时,稍后重试";
                            Tool.SendMessage(handler, 0);
                            break;

                        default:
                            backString = "网络返回空";
                            Tool.SendMessage(handler, 0);
                            break;
                    }
            }
        });
    }

    /**
     * 根据传入的订单信息进行初始化界面
     */
    private void initViewWithOrderInfo() {

        // Reassigns orderInfo from the intent on every call; when the extra is absent it becomes
        // null and nothing on screen changes.
        orderInfo = (TabMallOrderInfo) getIntent().getSerializableExtra("orderInfo");
        if (orderInfo != null) {

            realnameText.setText(orderInfo.getFConsignee());
            areaText.setText(orderInfo.getFAreaName());
            addressText.setText(orderInfo.getFAddress());
            phoneText.setText(orderInfo.getFPhone());
            // The stored order carries no delivery slot here, so the time shows the prompt text
            // and delivery stays null until a new one is chosen.
            timeText.setText("请选择");

            payText.setText(orderInfo.getFPaymentMethodName());
            payTypeId = orderInfo.getFPaymentMethod();

            ticketText.setText(orderInfo.getFCouponCode());
            ticketFee = (orderInfo.getFCouponDiscount() == null ? 0.00d : orderInfo.getFCouponDiscount());
            // The coupon of an existing order is fixed, so its chooser is disabled.
            ticketContainer.setEnabled(false);

            scoreUserNum.setEnableEdit(false);
            // A stored points discount greater than 0 is shown and locked so it cannot be changed.
            if (orderInfo.getFPointDiscount() != null && orderInfo.getFPointDiscount() > 0) {
                scoreToggle.setChecked(true);
                scoreToggle.setEnabled(false);
                scoreUserNum.setValue(orderInfo.getFPointDiscount());
                scoreUserNum.setEnableEdit(false);
                scoreContent.setVisibility(View.VISIBLE);
            }

            // A non-blank stored invoice title means a company invoice, so the invoice section,
            // the company radio and the name are restored.
            if (!StringUtils.isBlank(orderInfo.getFInvoiceTitle())) {
                tg_ticket.setChecked(true);
                ticket_detail.setVisibility(View.VISIBLE);
                deptRadio.setChecked(true);
                deptName.setVisibility(View.VISIBLE);
                deptName.setText(orderInfo.getFInvoiceTitle());
            } else {
                deptName.setVisibility(View.GONE);
            }

            order_msg.setText(orderInfo.getFMemo());


            List<TabMallCartItem> cartList = (List<TabMallCartItem>) getIntent().getSerializableExtra("items");
            // The shown list is replaced in place with the order's "items" extra, so the adapter,
            // which holds the same list, picks up the change through notifyDataSetChanged.
            list.clear();
            if (cartList != null && cartList.size() > 0) {
                list.addAll(cartList);
            }
            // 详细数据
            TextView good_price = (TextView) findViewById(R.id.good_price);
            good_price.setText("￥" + orderInfo.getFProductPrice());
            // The fees come from the stored order rather than from getSumPrice, and amounts here
            // are printed as stored, without DecimalFormat.
            goodFee = orderInfo.getFProductPrice();

            TextView transfer_price = (TextView) findViewById(R.id.transfer_price);
            transfer_price.setText("￥" + orderInfo.getFFreight());
            transferFee = orderInfo.getFFreight();

            TextView ticket_price = (TextView) findViewById(R.id.ticket_price);
            ticket_price.setText("－￥" + (orderInfo.getFCouponDiscount() == null ? "0.00" : (orderInfo.getFCouponDiscount())));
            ticketFee = (orderInfo.getFCouponDiscount() == null ? 0.00d : orderInfo.getFCouponDiscount());

            TextView score_price = (TextView) findViewById(R.id.score_price);
            score_price.setText("－￥" + orderInfo.getFPointPrice());
            scoreFee = orderInfo.getFPointPrice() == null ? 0.00d : orderInfo.getFPointPrice();

            totalPriceText.setText("￥" + orderInfo.getFAmountPaid());
            totalFee = orderInfo.getFAmountPaid();

            productOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置配送默认地址
     */

    private void setDefaultAddress() {
        // Fills the address, the points balance and the points cap from the logged-in member; with
        // no user or member, the "select address" prompt is shown and the address fields stay as
        // they are.
        SysUserLogin user = AppMain.getmTabUserUserInfo();
        if (user != null) {
            TabMallMemberInfo member = user.getTabMallMemberInfo();
            if (member != null) {
                realnameText.setText(member.getFName());
                areaText.setText(member.getFArea());
                addressText.setText(member.getFAddress());
                phoneText.setText(member.getFMobile());
                sum_score_label.setText("" + member.getFPoint());

                // Caps the points picker at the member's balance, so the points discount can never
                // exceed the member's available points.
                scoreUserNum.setMaxNum(member.getFPoint());
                addressSelectText.setVisibility(View.GONE);
            } else {
                addressSelectText.setVisibility(View.VISIBLE);
            }
        } else {
            addressSelectText.setVisibility(View.VISIBLE);
        }
    }
}
