/*
 * Signs a user in, either with a name and password or through Sina Weibo, QQ or WeChat
 * authorization via ShareSDK. Password login checks the fields, posts the name with an MD5 hash of
 * the password, and on success stores the returned SysUserLogin in AppMain and in preferences.
 * Third-party login first gathers the platform's token and ids in MyPlatformActionListener, then
 * posts them in requestThirdLogin. A platform account the server does not know is sent on to
 * ThirdRegisterActivity. Network and authorization callbacks report by setting backString and
 * posting a code to handler, which shows the loading view, shows messages and finishes the screen.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.Api;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabUserThirdpartyInfo;
import com.symevia.util.ActivityTool;
import com.symevia.util.HttpUtil;
import com.symevia.util.MD5Util;
import com.symevia.util.NetUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.PushUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private  TextView title;
    private Button back;
    private RelativeLayout login;
    private EditText usernameText;
    private String mUserName;
    private EditText passwordText;
    private String mPassWord;
    private TextView textRegister;
    private TextView textForgot;
    private View baseloading;
    /**
     * Message text shown by the LOGIN_FAILED branch of handler. Each LOGIN_FAILED send in this
     * class assigns it just before sending, because the handler reads whatever value it holds when
     * the message runs.
     */
    private String backString = "";
    /**
     * Codes for msg.what in handler. They must stay distinct, because the switch picks the branch
     * by value alone.
     */
    private static final int LOGIN_FAILED   = 0;
    private static final int LOGIN_SUCCEEDED  = 1;
    private static final int THIRD_AUTHORIZED  = 3;
    private static final int CLOSE_SCREEN  = 2;
    private static final int THIRD_UNREGISTERED  = 4;

    private ImageButton nickname_clear;
    private ImageButton password_clear;
    /**
     * Last user parsed from a login response; it is set on the callback before the success message
     * is sent.
     */
    private SysUserLogin userInfo;
    private PreferenceUtils mPreference = null;
    /**
     * Filled by MyPlatformActionListener.onComplete and read later by requestThirdLogin and by the
     * THIRD_UNREGISTERED branch, so it must be set before THIRD_AUTHORIZED is sent.
     */
    private TabUserThirdpartyInfo mTabUserThirdpartyInfo;
    /**
     * One listener instance serves all three platforms; onComplete tells them apart by
     * Platform.getName().
     */
    private MyPlatformActionListener mMyPlatformActionListener=new MyPlatformActionListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialized here, before onClick fetches any platform from it.
        ShareSDK.initSDK(activity);
        mPreference = new PreferenceUtils(this);
        setContentView(R.layout.activity_login);

        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.login_lable);
        back = (Button) findViewById(R.id.left_btn);
        back.setOnClickListener(this);

        login= (RelativeLayout) findViewById(R.id.buttonLogin);
        login.setOnClickListener(this);

        usernameText = (EditText) findViewById(R.id.username);
        usernameText.addTextChangedListener(new EditTextWather(R.id.username));
        passwordText = (EditText) findViewById(R.id.password);
        passwordText.addTextChangedListener(new EditTextWather(R.id.password));

        findViewById(R.id.weibo).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);

        nickname_clear= (ImageButton) findViewById(R.id.nickname_clear);
        nickname_clear.setOnClickListener(this);
        password_clear= (ImageButton) findViewById(R.id.password_clear);
        password_clear.setOnClickListener(this);

        // Prefills the fields from the name and password saved by an earlier successful password
        // login. The password is restored only when a non-blank name was saved.
        String saveLoginName = mPreference.getLoginName();
        String savePassword = mPreference.getPassword();

        if(!StringUtils.isBlank(saveLoginName)){
            usernameText.setText(saveLoginName);
            nickname_clear.setVisibility(View.VISIBLE);
            if(!StringUtils.isBlank(savePassword)){
                passwordText.setText(savePassword);
                password_clear.setVisibility(View.VISIBLE);
            }
        }

        baseloading = findViewById(R.id.baseloading);
        textForgot = (TextView) findViewById(R.id.textForgot);
        textForgot.setOnClickListener(this);
        textRegister = (TextView) findViewById(R.id.textRegister);
        textRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.nickname_clear:
                usernameText.setText("");
                break;
            case R.id.password_clear:
                passwordText.setText("");
                break;
            case R.id.buttonLogin:
                boolean haveNet = NetUtil.netState(this);
                if (haveNet) {
                    // Both values are trimmed, so a password typed as " abc123 " is checked,
                    // hashed and saved as "abc123".
                    mUserName = usernameText.getText().toString().trim();
                    mPassWord = passwordText.getText().toString().trim();

                    if (StringUtils.isBlank(mUserName)) {
                        ToastUtils.showToastMust(activity,R.string.forgot_username_null_tip);
                        usernameText.requestFocus();
                        return;
                    }else if(Tool.isStringlegal(mUserName)){
                        ToastUtils.showToastMust(activity,R.string.forgot_username_ilegel_tip);
                        usernameText.requestFocus();
                        return;
                    }

                    if (StringUtils.isBlank(mPassWord)) {
                        ToastUtils.showToastMust(activity,
                                R.string.forgot_password_null_tip);
                        passwordText.requestFocus();
                        return;
                    }else if(mPassWord.length() < 6){
                        ToastUtils.showToastMust(activity,
                                R.string.forgot_password_too_short);
                        passwordText.requestFocus();
                        return;
                    }
                    hideSoftInput();
                    // Only the MD5 hash is sent. The plain trimmed text stays in mPassWord so the
                    // success callback can save it for prefilling.
                    String pwdMD5 = MD5Util.getMD5(mPassWord);
                    loginWithNet(mUserName, pwdMD5);
                } else {
                    loginWithOutNet();
                }
                break;
            case R.id.textRegister://注册
                Intent register = new Intent(this, RegisterActivity.class);
                startActivity(register);
                // Unlike the forgot-password link, registering finishes this screen, so it does
                // not stay on the back stack beneath RegisterActivity.
                finish();
                break;
            case R.id.textForgot:
                Intent forgot = new Intent(this, ForgetPwActivity.class);
                startActivity(forgot);
                break;
            case R.id.weibo:
                Platform weibo = ShareSDK.getPlatform(activity,SinaWeibo.NAME);
                weibo.setPlatformActionListener(mMyPlatformActionListener);
                // showUser(null) starts authorization on the platform. The outcome arrives later
                // in mMyPlatformActionListener, not here.
                weibo.showUser(null);
                break;
            case R.id.wechat:
                Platform wechat = ShareSDK.getPlatform(activity,Wechat.NAME);
                wechat.setPlatformActionListener(mMyPlatformActionListener);
                wechat.showUser(null);
                break;
            case R.id.qq:
                Platform qq = ShareSDK.getPlatform(activity,QQ.NAME);
                qq.setPlatformActionListener(mMyPlatformActionListener);
                qq.showUser(null);
                break;
        }
    }


    /**
     * Keeps one clear button's visibility in step with one field, chosen by the view id given at
     * construction. Ids other than username and password do nothing.
     */
    private class EditTextWather implements TextWatcher {
        private int viewId;

        public EditTextWather(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (viewId) {
                case R.id.username:
                    String username = usernameText.getText().toString().trim();
                    // Text that is blank after trimming hides the button: typing "  " leaves it
                    // gone, while " a" shows it.
                    nickname_clear.setVisibility(StringUtils.isBlank(username) ? View.GONE : View.VISIBLE);
                    break;
                case R.id.password:
                    String password = passwordText.getText().toString().trim();
                    password_clear.setVisibility(StringUtils.isBlank(password) ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Runs the outcome of each network or authorization callback on the thread that created the
     * activity, where views may be changed. The what code selects the action.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the loading view and shows backString, which the sender set just before
                // sending.
                case LOGIN_FAILED:
                    baseloading.setVisibility(View.GONE);
                    ToastUtils.showToastMust(activity,backString);
                    break;
                case LOGIN_SUCCEEDED:
                    finish();
                    break;
                case THIRD_AUTHORIZED:
                    // Connectivity is checked again before the third-party request. Without it the
                    // loading view stays hidden and only a notice is shown.
                    if(NetUtil.isNetworkAvalibleService(activity)) {
                        baseloading.setVisibility(View.VISIBLE);
                        requestThirdLogin();
                    } else {
                        ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
                    }
                    break;
                case CLOSE_SCREEN:
                    activity.finish();
                    ActivityTool.setAcitiityAnimation(activity,1);
                    break;
                // Reached when the server has no account for the platform identity. The identity
                // gathered in onComplete is passed to the registration screen, and this screen
                // closes.
                case THIRD_UNREGISTERED:
                    baseloading.setVisibility(View.GONE);
                    Intent intent = new Intent(activity,ThirdRegisterActivity.class);
                    intent.putExtra("mTabUserThirdpartyInfo",mTabUserThirdpartyInfo);
                    activity.startActivity(intent);
                    activity.finish();
                    ActivityTool.setAcitiityAnimation(activity,0);
                    break;

            }
        };
    };


    /**
     * Posts the name and hashed password and turns every outcome into one handler message.
     * LOGIN_SUCCEEDED is sent only for a 200 response whose ret is 0 and whose sysUserLogin node
     * has a non-blank user id; anything else sends LOGIN_FAILED with text in backString.
     */
    private void loginWithNet(String username, String password) {
        // The loading view stays visible until a LOGIN_FAILED message hides it or LOGIN_SUCCEEDED
        // finishes the screen.
        baseloading.setVisibility(View.VISIBLE);
        HttpUtil.post(
						"https://api.shop.example/interface/userLogin_json",
						Api.getUserLoginParam(username, password),
						new HttpUtil.HttpPostListener() {
							@Override
							protected void onPostGet(HttpResponse httpResponse) {
								super.onPostGet(httpResponse);
								// A null response gets the same text as any code other than 200 or
								// 408.
								if (httpResponse == null) {
                                    backString = "网络返回空";
									Tool.SendMessage(
											handler,
											LOGIN_FAILED);
								} else {
                                    switch (httpResponse.getResponseCode()) {
                                        case 200:
                                            String body = httpResponse.getResponseBody();
                                            Log.i("wsc", "httpResponse = " + body);
                                            ResponseJsonUtil rj=new ResponseJsonUtil(body);
                                            // A ret of 0 means the server accepted the
                                            // credentials. Any other value shows the server's own
                                            // msg as it is.
                                            if(rj.getRet().intValue()==0)
                                            {
                                                userInfo = rj.getJsonNode("sysUserLogin", SysUserLogin.class);
                                                // Even with ret 0, a missing user object or blank
                                                // user id counts as failure, and nothing is stored.
                                                if(Tool.isObjectDataNull(userInfo)||StringUtils.isBlank(userInfo.getUserId()))
                                                {
                                                    backString = "数据接口为空";
                                                    Tool.SendMessage(
                                                            handler,
                                                            LOGIN_FAILED);
                                                    return;
                                                }
                                                // The user is set in AppMain and the whole response
                                                // body is saved before LOGIN_SUCCEEDED is sent. The
                                                // steps after the send still run on this callback.
                                                AppMain.setmTabUserUserInfo(userInfo);
                                                mPreference.saveTabUserUserInfo(body);
                                                Tool.SendMessage(
                                                        handler,
                                                        LOGIN_SUCCEEDED);
                                                PreferenceUtils pu = new PreferenceUtils(activity);
                                                // Saves the field's current trimmed name with the
                                                // plain password; onCreate reads these back to
                                                // prefill the fields next time.
                                                mPreference.saveLoginNamePassword(usernameText.getText().toString().trim(),mPassWord);
                                                mPreference.getLoginName();
                                                mPreference.getPassword();
                                                // Commits the push ids, read from a fresh
                                                // PreferenceUtils, against the logged-in user's
                                                // name.
                                                PushUtils.commitPushId(
														userInfo.getUserName(), pu.getPushUserId(),
														pu.getPushChannelId());

                                            }else{
                                                backString = rj.getMsg();
                                                Tool.SendMessage(
                                                        handler,
                                                        LOGIN_FAILED);
                                            }
                                            break;
                                        // A 408 response gets its own timeout text; every other
                                        // code falls through to the default branch.
                                        case 408:
                                            backString = "网络超时,稍后重试";
                                            Tool.SendMessage(
                                                    handler,
                                                    LOGIN_FAILED);
                                            break;
                                        default:
                                            backString = "网络返回空";
                                            Tool.SendMessage(handler, LOGIN_FAILED);
                                            break;
                                    }
								}
							}
						});

    }

    private void loginWithOutNet() {

    }


    /**
     * Precondition: mTabUserThirdpartyInfo is set. This holds because only onComplete sends
     * THIRD_AUTHORIZED, and it does so after filling the field. Its five values are posted as form
     * parameters.
     */
    private void requestThirdLogin(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("FThirdId", mTabUserThirdpartyInfo.getFThirdId());
        params.put("FThirdName", mTabUserThirdpartyInfo.getFThirdName());
        params.put("FThirdType", mTabUserThirdpartyInfo.getFThirdType());
        params.put("FAccessToken", mTabUserThirdpartyInfo.getFAccessToken());
        params.put("FExpiresIn", mTabUserThirdpartyInfo.getFExpiresIn());

        HttpUtil.post(
                Api.get_internetThirdPartyUserLogin_Uri_post(),
                params,
                new HttpUtil.HttpPostListener() {
                    @Override
                    protected void onPostGet(HttpResponse httpResponse) {
                        super.onPostGet(httpResponse);
                        if (httpResponse == null) {
                            backString = "请求失败,稍后重试";
                            Tool.SendMessage(
                                    handler,
                                    LOGIN_FAILED);
                        } else {
                            switch (httpResponse.getResponseCode()) {
                                case 200:
                                    String result = httpResponse.getResponseBody();
                                    ResponseJsonUtil rj=new ResponseJsonUtil(result);
                                    // On ret 0 the user is parsed and stored the same way as a
                                    // password login, but no credentials are saved for prefilling.
                                    if(rj.getRet().intValue()==0)
                                    {
                                        userInfo = rj.getJsonNode("", SysUserLogin.class);
                                        if(Tool.isTabUserUserInfoNull(userInfo))
                                        {
                                            backString = "请求成功, 数据接口为空,稍后重试";
                                            Tool.SendMessage(
                                                    handler,
                                                    LOGIN_FAILED);
                                        }else {
                                            AppMain.setmTabUserUserInfo(userInfo);
                                            mPreference.saveTabUserUserInfo(result);
                                            Tool.SendMessage(
                                                    handler,
                                                    LOGIN_SUCCEEDED);
                                        }
                                    }else{
                                        // A non-zero ret is not shown as an error. It is taken to
                                        // mean an unregistered platform account and routes to
                                        // THIRD_UNREGISTERED, whose branch ignores backString.
                                        backString = rj.getMsg();
                                        Tool.SendMessage(
                                                handler,
                                                THIRD_UNREGISTERED);
                                    }

                                    break;
                                case 408:
                                    // The timeout text here comes from resources, unlike the
                                    // literal used by loginWithNet.
                                    backString = getString(R.string.request_timeout);
                                    Tool.SendMessage(handler, LOGIN_FAILED);
                                    break;
                                default:
                                    backString = "请求失败,稍后重试";
                                    Tool.SendMessage(handler, LOGIN_FAILED);
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * Receives ShareSDK authorization results for whichever platform was tapped and turns them
     * into handler messages.
     */
    public class MyPlatformActionListener implements PlatformActionListener {

        /**
         * Cancelling needs no cleanup, because the loading view is only shown once
         * THIRD_AUTHORIZED is handled.
         */
        @Override
        public void onCancel(Platform arg0, int arg1) {

        }

        @Override
        public void onComplete(Platform plat, int arg1,
                               HashMap<String, Object> arg2) {

            // A new object is built each time, so values from an earlier platform never carry over
            // into this one.
            mTabUserThirdpartyInfo=new TabUserThirdpartyInfo();
            mTabUserThirdpartyInfo.setFAccessToken(plat.getDb().getToken());
            mTabUserThirdpartyInfo.setFThirdName(plat.getDb().getUserName());
            mTabUserThirdpartyInfo.setFThirdId(plat.getDb().getUserId());
            // The expiry is sent as the decimal string of the platform's expires time; for
            // example, 7200 is sent as "7200".
            mTabUserThirdpartyInfo.setFExpiresIn(String.valueOf(plat.getDb().getExpiresTime()));
            // The type follows the platform name. A platform other than these three leaves the
            // type unset.
            if(plat.getName().equals(SinaWeibo.NAME)){
                mTabUserThirdpartyInfo.setFThirdType(TabUserThirdpartyInfo.TYPE_SINA);
            }else if(plat.getName().equals(QQ.NAME)){
                mTabUserThirdpartyInfo.setFThirdType(TabUserThirdpartyInfo.TYPE_QQ);
            }else if(plat.getName().equals(Wechat.NAME)){
                mTabUserThirdpartyInfo.setFThirdType(TabUserThirdpartyInfo.TYPE_WECHAT);
            }


            // An authorization without a user id or user name counts as failure. Only a complete
            // identity goes on to the server request.
            if(Tool.isObjectDataNull(mTabUserThirdpartyInfo)||StringUtils.isBlank(mTabUserThirdpartyInfo.getFThirdId())||StringUtils.isBlank(mTabUserThirdpartyInfo.getFThirdName()))
            {
                backString = "请求失败,稍后重试";
                Tool.SendMessage(
                        handler,
                        LOGIN_FAILED);
            }else
            {

                Tool.SendMessage(
                        handler,
                        THIRD_AUTHORIZED);
            }


        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            // Appends the throwable's message to the retry text that LOGIN_FAILED shows.
            backString ="请求失败,稍后重试"+arg2.getMessage();
            Tool.SendMessage(
                    handler,
                    LOGIN_FAILED);
        }

    }
}
