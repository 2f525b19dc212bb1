/*
 * Registers a user by phone number: the user asks for a verification code, which is generated on
 * the device and sent through Manager, then submits a password, and registration goes ahead only
 * when the typed code equals that generated code. Manager reports back through onSendCodeLoaded
 * and onRegistLoaded, which store the result in a field and post a numbered message to
 * resultHandler, so the result toasts, preference writes and screen change run on the handler's
 * thread. On success the returned user fields go into the "user" SharedPreferences and the screen
 * moves to interest selection. A 60-second CodeCountDownTimer locks the get-code text between
 * requests and is cancelled in onDestroy.
 */
package bbs.one.com.ypf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.RegistData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.listener.OnRegistListener;
import bbs.one.com.ypf.listener.OnSendCodeListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.ToolUtils;

import java.security.SecureRandom;
import java.util.Random;

public class RegistActivity extends BaseActivity implements View.OnClickListener, OnRegistListener, OnSendCodeListener {

    private ImageButton backButton;               //返回按钮

    private Button registButton;                  //注册按钮

    private TextView startLoginText;              //点击登录文字

    private EditText passwordEdit;                //输入密码

    private TextView getCodeText;                 //获取验证码文字

    private EditText mobileEdit;                  //输入手机号

    private EditText valiCodeEdit;                //输入验证码

    private ImageView mobileClearIcon;            //清除手机

    private ImageView passClearIcon;              //清除密码

    private ImageView codeClearIcon;              //清除验证码

    /**
     * Captured when a code is requested, not when registering, so registration uses the number the
     * code was sent to even if the field was edited afterwards.
     */
    private String mobile = "";                   //获取到的手机号

    /**
     * Stays empty until a code is requested; because the register check rejects an empty value,
     * registration cannot pass before get-code has been tapped.
     */
    private String verifyCode = "";               //本地生成的验证码

    private CodeCountDownTimer codeCountDownTimer;

    /**
     * Created on the UI thread while the activity is built, so it is bound to the main looper;
     * onRegistLoaded and onSendCodeLoaded write registData or sendCodeResult before sending codes
     * 1 to 3, and the handler reads those fields when the message runs.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://注册成功

                    // Re-enables the button that the register click disabled.
                    registButton.setEnabled(true);
                    //获取SharedPreferences对象
                    Context ctx = RegistActivity.this;
                    // Each field below is written only when non-empty, so keys already in the
                    // "user" file keep their earlier value when the response leaves them out.
                    SharedPreferences sp = ctx.getSharedPreferences("user",
                            MODE_PRIVATE);
                    //存入数据
                    SharedPreferences.Editor editor = sp.edit();
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.userInfo.token)) {
                        editor.putString("token", registData.object.userInfo.token);
                    }
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.loginType)) {
                        editor.putString("loginType", registData.object.loginType);
                    }
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.id)) {
                        editor.putString("id", registData.object.id);
                    }
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.userInfo.idCardNo)) {
                        editor.putString("idCardNo", registData.object.userInfo.idCardNo);
                    }
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.userInfo.phone)) {
                        editor.putString("phone", registData.object.userInfo.phone);
                    }
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.userInfo.headPhoto)) {
                        editor.putString("headPhoto", registData.object.userInfo.headPhoto);
                    }
                    // TempData.flag records whether a login password came back: true when loginPwd
                    // is present and stored, false otherwise.
                    if (registData != null && registData.object != null && !TextUtils.isEmpty(registData.object.loginPwd)) {
                        editor.putString("loginPwd", registData.object.loginPwd);
                        TempData.flag = true;
                    } else {
                        TempData.flag = false;
                    }
                    // commit writes synchronously, so the stored values are on disk before the
                    // next screen starts.
                    editor.commit();
                    //注册成功，传递用户信息，跳转至兴趣选择页面
                    startActivity(new Intent(RegistActivity.this, InterestTagActivity.class));
                    // Finishing removes registration from the back stack, so Back from interest
                    // selection does not return here.
                    finish();
                    break;
                case 2://注册失败

                    // Lets the user retry after a failed attempt; the server message is shown only
                    // when one was returned.
                    registButton.setEnabled(true);
                    if (registData != null && !TextUtils.isEmpty(registData.message)) {
                        Toast.makeText(RegistActivity.this, registData.message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Failure of the code request, sent only when the response code is -1.
                case 3:
                    if (sendCodeResult != null && !TextUtils.isEmpty(sendCodeResult.message)) {
                        Toast.makeText(RegistActivity.this, sendCodeResult.message, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private RegistData registData = new RegistData();

    private Code sendCodeResult = new Code();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_regist_layout);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish do not update views of a destroyed activity.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * @Title: initViews
     * @Description: 初始化组件
     * @param:
     * @return: void
     */
    private void initViews() {
        registButton = (Button) findViewById(R.id.btn_regist);
        backButton = (ImageButton) findViewById(R.id.iv_back);
        startLoginText = (TextView) findViewById(R.id.tv_start_login);
        getCodeText = (TextView) findViewById(R.id.tv_get_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        valiCodeEdit = (EditText) findViewById(R.id.et_vali_code);
        mobileClearIcon = (ImageView) findViewById(R.id.iv_mobile);
        passClearIcon = (ImageView) findViewById(R.id.iv_pass);
        codeClearIcon = (ImageView) findViewById(R.id.iv_code_clear);
    }

    /**
     * @Title: bindListeners
     * @Description: 绑定监听器
     * @param:
     * @return: void
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        startLoginText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        mobileClearIcon.setOnClickListener(this);
        passClearIcon.setOnClickListener(this);
        codeClearIcon.setOnClickListener(this);
        // Each clear icon's visibility follows whether its trimmed text is empty, so a field of
        // only spaces hides it; the mobile watcher also turns the register button yellow on
        // non-empty text, and nothing here switches it back.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    mobileClearIcon.setVisibility(View.INVISIBLE);
                } else {
                    mobileClearIcon.setVisibility(View.VISIBLE);
                    registButton.setBackgroundResource(R.drawable.tag_yellow_bg);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    passClearIcon.setVisibility(View.INVISIBLE);
                } else {
                    passClearIcon.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        valiCodeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    codeClearIcon.setVisibility(View.INVISIBLE);
                } else {
                    codeClearIcon.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mobile:
                // Each clear icon deletes only the last character, not the whole field; the icons
                // are shown only while their trimmed text is non-empty.
                mobileEdit.setText(mobileEdit.getText().toString().substring(0, mobileEdit.getText().toString().length() - 1));
                break;
            case R.id.iv_pass:
                passwordEdit.setText(passwordEdit.getText().toString().substring(0, passwordEdit.getText().toString().length() - 1));
                break;
            case R.id.tv_get_code:
                mobile = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(RegistActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                } else if (!ToolUtils.isMobileNO(mobile)) {
                    Toast.makeText(RegistActivity.this, "手机号码不合法!", Toast.LENGTH_SHORT).show();
                } else {
                    // A new code replaces any earlier one, so only the most recently requested
                    // code is accepted at registration.
                    verifyCode = game(4);
                    Manager.getSendCodeJson(RegistActivity.this, "LM_YZM", mobile, "", verifyCode);
                    // Each request starts a fresh 60-second timer ticking every second; while it
                    // runs, onTick keeps the get-code text disabled.
                    codeCountDownTimer = new CodeCountDownTimer(60000, 1000);
                    codeCountDownTimer.start();
                }
                break;
            case R.id.tv_start_login:
                finish();
                break;
            case R.id.iv_code_clear:
                valiCodeEdit.setText(valiCodeEdit.getText().toString().substring(0, valiCodeEdit.getText().toString().length() - 1));
                break;
            case R.id.btn_regist:
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(RegistActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verifyCode) || !valiCodeEdit.getText().toString().trim().equals(verifyCode)) {
                    Toast.makeText(RegistActivity.this, "验证码输入有误!", Toast.LENGTH_SHORT).show();
                } else {
                    //注册
                    Manager.getUserRegisterJson(RegistActivity.this, mobile, password);
                    //禁止用户重复点击
                    registButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inner class so it can reach getCodeText directly; the activity cancels it in onDestroy.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the get-code text to its idle label and grey colour so a new code can be
            // requested.
            getCodeText.setEnabled(true);
            getCodeText.setText("获取验证码");
            getCodeText.setTextColor(Color.parseColor("#585858"));
            getCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setEnabled(false);
            getCodeText.setVisibility(View.VISIBLE);
            getCodeText.setText((millisUntilFinished / 1000) + "秒重发");
            getCodeText.setTextColor(Color.parseColor("#C7C7CD"));
        }
    }

    /**
     * @Title: game
     * @Description: 求四位验证码
     * @param: count ：四位数
     * @return: 四位验证码
     */
    public String game(int count) {
        // Draws digits without repeats: each picked digit is removed from str, so count must be at
        // most 10, since after ten picks str is empty and nextInt(0) throws. Example: from
        // "0123456789", k = 3 picks '3' and leaves "012456789"; k = 3 again then picks '4'.
        StringBuffer sb = new StringBuffer();
        String str = "0123456789";//10个验证码的组成，每位不重复
        // SecureRandom is used through the Random type, so each index comes from a
        // cryptographically strong generator.
        Random r = new SecureRandom();

        int k;
        for (int i = 0; i < count; i++) {
            k = r.nextInt(str.length());
            sb.append(str.charAt(k));
            // Because each digit appears once in str, replace removes exactly the chosen one and
            // shortens the range for the next pick.
            str = str.replace("" + str.charAt(k), "");
        }
        return sb.toString();
    }

    @Override
    public void onRegistLoaded(RegistData registDatas) {
        // Stored before posting so the handler can read the message and user fields; a null result
        // or any non-zero code counts as failure.
        this.registData = registDatas;
        if (registData != null && registData.code == 0) {
            resultHandler.sendEmptyMessage(1);
        } else {
            resultHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onSendCodeLoaded(Code sendCodeResult) {
        // Only code -1 produces a message; any other result, including null, leaves the screen
        // unchanged and the countdown running.
        this.sendCodeResult = sendCodeResult;
        if (sendCodeResult != null && sendCodeResult.code == -1) {
            resultHandler.sendEmptyMessage(3);
        }
    }
}
