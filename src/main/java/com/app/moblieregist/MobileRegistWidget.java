/*
 * Drives the phone-number registration form: it inflates the layout, wires its two buttons, checks
 * the input, and forwards requests to UserBindPhonePresenter. The presenter calls back through the
 * IUserBindPhoneView methods here. toastTitle, finish, bindSuccess and requestDataFail are relayed
 * to the host view passed to setWidgetView, while the request start and finish hooks and the
 * network hooks do nothing. The host must be set, and getPresenter must have run, before the first
 * click, since onClick reads both fields directly. A TimeCount on the code button runs a
 * two-minute countdown after a code request.
 */
package com.app.moblieregist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.mobileregist.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

public class MobileRegistWidget extends BaseWidget implements IUserBindPhoneView,View.OnClickListener{

    private UserBindPhonePresenter presenter;
    /**
     * Host view that receives every relayed callback; it is null until setWidgetView runs.
     */
    private IUserBindPhoneWidgetView iview;
    private EditText et_phone_number;
    private EditText et_verificationNum;
    private Button btn_get_verificationNum;
    private Button btn_submit;
    private TimeCount tCount;

    public MobileRegistWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MobileRegistWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRegistWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.mobile_regist_test);
        et_phone_number = (EditText) findViewById(R.id.et_mobile_number);
        et_verificationNum = (EditText) findViewById(R.id.et_mobile_regist_verificationNum);
        btn_get_verificationNum = (Button) findViewById(R.id.btn_get_verificationNum);
        btn_submit = (Button) findViewById(R.id.btn_mobile_regist_submit);
        // 120000 ms total with 1000 ms ticks gives a 120-second countdown, about 120 ticks, tied
        // to the code button.
        tCount = new TimeCount(120000,1000,getContext(),btn_get_verificationNum);
    }

    @Override
    public void setWidgetView(IView iview) {
        // The cast throws ClassCastException if the host does not implement
        // IUserBindPhoneWidgetView.
        this.iview = (IUserBindPhoneWidgetView) iview;
    }





    @Override
    protected void onAfterCreate() {

    }

    @Override
    protected void addViewAction() {
        btn_get_verificationNum.setOnClickListener(this);
       btn_submit.setOnClickListener(this);
    }

    @Override
    public void netUnable() {

    }

    @Override
    public void netUnablePrompt() {

    }

    @Override
    public void startRequestData() {


    }



    @Override
    public void requestDataFinish() {

    }



    @Override
    public void requestDataFail(String message) {
        iview.requestDataFail(message);
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first call and reused after that, so the widget keeps a single presenter
        // for its whole life.
        if (presenter == null){
            presenter = new UserBindPhonePresenter(this);
        }
        return presenter;
    }

    @Override
    public void toastTitle(String message) {
        iview.toastTitle(message);
    }

    @Override
    public void finish() {
        iview.finish();
    }

    @Override
    public void bindSuccess(String msg) {
        iview.bindSuccess(msg);
    }

    @Override
    public void onClick(View view) {
        // library module R.id values are not constants, so no switch here
        int id = view.getId();
        if (id == R.id.btn_get_verificationNum) {
                // A number of the wrong format gets a message and no countdown.
                if (et_phone_number.getText().toString().length() > 0) {
                    if (!presenter.isPhoneNum(et_phone_number.getText().toString())) {
                        iview.requestDataFail("请填写正确的手机号码");
                        return;
                    }
                    // The countdown starts as soon as the request is sent, not when the server
                    // answers, so a request that later fails still starts the countdown.
                    presenter.getCheckNum(et_phone_number.getText().toString());
                    tCount.start();
                }else{
                    iview.requestDataFail("请填写手机号码");
                }
        } else if (id == R.id.btn_mobile_regist_submit) {
                String phone = et_phone_number.getText().toString();
                String verificationNum = et_verificationNum.getText().toString();
                // Only emptiness is checked here, so the phone format is not checked again before
                // submitting; a 5-digit number with any code still goes on to the presenter.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verificationNum)) {
                    iview.requestDataFail("请填写正确的手机号码和验证码");
                    return;
                }
                presenter.checkVerificationNum(phone,verificationNum);
        }
    }


}
