/*
 * Pays an order from the member's account balance. onCreate reads the price, order number and
 * order id from the launching intent and shows the balance held on the user in AppMain. It asks
 * the user to top up when the balance is below the price, and onActivityResult repeats that check
 * after MoneyAddActivity returns. submitData posts the payment, and its callback reports through
 * handler, with backString carrying the failure text. On success the handler refreshes the account
 * and returns to HomeActivity.
 */
package com.symevia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AtyConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

public class MoneyPayActivity extends BaseActivity implements View.OnClickListener {


    private TextView orderNoText;
    private TextView priceText;
    /**
     * Amount to pay, from the "price" extra. It is 0.0 when the extra is absent, which never
     * triggers the top-up prompt for a non-negative balance.
     */
    private Double price;
    private String orderNO;
    private String orderId;
    private TextView title_view;
    private View baseloading;
    private RelativeLayout submit;

    /**
     * Failure text for handler case 0, assigned before each send of 0.
     */
    private String backString;
    /**
     * Created once and reused, so repeated top-up prompts share one dialog.
     */
    private Dialog dialog;
    private TextView moneyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_money_pay);
        title_view = (TextView) findViewById(R.id.title);
        title_view.setText("余额支付");
        orderNoText = (TextView) findViewById(R.id.orderNO);
        moneyText = (TextView) findViewById(R.id.money);
        priceText = (TextView) findViewById(R.id.price);
        submit = (RelativeLayout) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        price = getIntent().getDoubleExtra("price", 0.0);
        orderNO = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
        orderNoText.setText(orderNO);
        priceText.setText("" + price);

        SysUserLogin user = AppMain.getmTabUserUserInfo();
        if (user != null) {
            TabMallMemberInfo member = user.getTabMallMemberInfo();
            if (member != null) {
                moneyText.setText("" + member.getFBalance());
                // For example, a balance of 50.0 and a price of 80.0 opens the top-up prompt at
                // once. A balance of 80.0 does not, because the test is strictly less-than.
                if (member.getFBalance() < price) {
                    toMoneyAdd();
                }
            }
        }

        baseloading = findViewById(R.id.baseloading);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitData();
                break;
            default:
                break;
        }
    }

    /**
     * 提交支付数据
     */
    public void submitData() {
        // Posts the member name and the order identifiers. Handler case 1 follows only a 200
        // response with ret 0; every other outcome sends 0 with a message.
        baseloading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // Precondition: AppMain holds a user, because its user name is read directly here.
        params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
        params.put("FOrderId", orderId);
        params.put("FOrderNo", orderNO);
        HttpUtil.post("https://api.shop.example/interface/orderPaySuccess",
                params,
                new HttpUtil.HttpPostListener() {
                    @Override
                    protected void onPostGet(HttpResponse httpResponse) {
                        super.onPostGet(httpResponse);
                        if (httpResponse == null) {
                            backString = "网络返回空";
                            Tool.SendMessage(
                                    handler,
                                    0);
                        } else {
                            switch (httpResponse.getResponseCode()) {
                                case 200:
                                    String body = httpResponse.getResponseBody();
                                    ResponseJsonUtil rj = new ResponseJsonUtil(body);
                                    if (rj.getRet() == 0) {
                                        Tool.SendMessage(
                                                handler,
                                                1);
                                    } else {
                                        backString = rj.getMsg();
                                        Tool.SendMessage(
                                                handler,
                                                0);
                                    }
                                    break;
                                case 408:
                                    backString = "网络超时,稍后重试";
                                    Tool.SendMessage(
                                            handler,
                                            0);
                                    break;
                                default:
                                    backString = "网络返回空";
                                    Tool.SendMessage(
                                            handler,
                                            0);
                                    break;
                            }
                        }
                    }
                });

    }

    /**
     * Message codes: 0 shows a failure, 1 completes a payment, and 2 only hides the loading view.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    baseloading.setVisibility(View.GONE);
                    ToastUtils.showToastMust(activity, backString);
                    break;
                case 1:
                    ToastUtils.showToastMust(activity, "支付成功");
                    baseloading.setVisibility(View.GONE);
                    ShoppingCarTool sct = new ShoppingCarTool(activity);
                    // ShoppingCarTool.getAccount is given this same handler, so any message it
                    // posts lands in this switch.
                    sct.getAccount(handler);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // CLEAR_TOP returns to an existing HomeActivity if one is on the stack and
                    // drops the screens above it. The value 104 is passed under "code" for that
                    // activity to read.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("code", 104);
                    startActivity(intent);
                    finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the MONEY_ADD request is handled, and the result code and data are ignored. The
        // balance is re-read from AppMain, so a top-up that raised it ends the prompts, while a
        // balance still below the price prompts again.
        switch (requestCode) {
            case AtyConfig.MONEY_ADD:
                SysUserLogin user = AppMain.getmTabUserUserInfo();
                if (user != null) {
                    TabMallMemberInfo member = user.getTabMallMemberInfo();
                    if (member != null) {
                        moneyText.setText("" + member.getFBalance());
                        if (member.getFBalance() < price) {
                            toMoneyAdd();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转钱包充值
     */
    private void toMoneyAdd() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_commit, null);// 获取布局文件
        Button dialog_examcommitcancel_im = (Button) view
                .findViewById(R.id.dialog_cancel_im);
        Button dialog_examcommit_im = (Button) view
                .findViewById(R.id.dialog_commit_button);
        TextView text = (TextView) view
                .findViewById(R.id.dialog_commit_message);
        TextView title = (TextView) view
                .findViewById(R.id.title);
        title.setText("提示");
        text.setText("帐户余额不够，先去充值?");

        // If the dialog is still showing from an earlier call, show is skipped and only its
        // content and button listeners are replaced.
        if (dialog == null)
            dialog = new AlertDialog.Builder(activity).create();

        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setContentView(view);// 自定义布局应该在这里添加，要在dialog.show()的后面
        dialog_examcommitcancel_im.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        // Confirming opens MoneyAddActivity without dismissing the dialog; onActivityResult
        // handles the return.
        dialog_examcommit_im.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, MoneyAddActivity.class);
                startActivityForResult(intent, AtyConfig.MONEY_ADD);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes the first Back press (repeat count 0), so Back alone cannot close the
                // dialog. Only the cancel button dismisses it.
                return keyCode == android.view.KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }
}
