/*
 * Shows two user profiles side by side for a pick-one vote, with a row of dot indicators for the
 * remaining rounds. The presenter supplies each pair through pkNext, which fills in names, details
 * and avatars and stores each user's uid as the tag of that user's button. A tap reads the tag
 * and, after a 500 ms delay on a Handler, passes it to the presenter's pkWoman. Network and
 * request-state callbacks go unchanged to the host view given by setWidgetView, which must be set
 * before any of them fire.
 */
package com.app.pkwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.yuanfen.userwelcomewidget.R;

public class PKManWidget extends BaseWidget implements IPKView, View.OnClickListener {

    private UserPKPresenter presenter;

    private LinearLayout btn_user1, btn_user2;

    private ImageView imageview_user1, imageview_user2, imgview_user1_success,
    imgview_user2_success;

    private TextView txt_pk_user1, tv_pk_details_left, txt_pk_user2,
    tv_pk_details_right;

    private Button btn_tip_number;

    private ImagePresenter imgPresenter; // 图像加载器

    private IPKWidgetView iview;

    /**
     * Listed from rb_pk_6 down to rb_pk_1, so array index 0 holds the rb_pk_6 view; setRemainSteps
     * relies on this order when it maps a remaining count to a dot.
     */
    private final int[] rb_pk_ids = {R.id.rb_pk_6, R.id.rb_pk_5, R.id.rb_pk_4,
            R.id.rb_pk_3, R.id.rb_pk_2, R.id.rb_pk_1};

    private ImageView[] imgView_rb_pks = new ImageView[rb_pk_ids.length]; // 提示点

    public PKManWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PKManWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PKManWidget(Context context) {
        super(context);
    }

    /**
     * Lights only the dot at index remainSteps - 1 and resets the rest: with 6 remaining, index 5
     * (rb_pk_1) is lit, and with 0 remaining the index is -1, so no dot is lit.
     */
    private void setRemainSteps() {
        int currentStep = presenter.getRemainSteps() - 1;
        for (int i = 0; i < imgView_rb_pks.length; i++) {
            if (i == currentStep) {
                imgView_rb_pks[i]
                        .setImageResource(R.drawable.page_indicator_select);
            } else {
                imgView_rb_pks[i]
                        .setImageResource(R.drawable.page_indicator_default);
            }
        }
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.welcome_pk);
        for (int i = 0; i < imgView_rb_pks.length; i++) {
            imgView_rb_pks[i] = (ImageView) findViewById(rb_pk_ids[i]);
        }

        btn_user1 = (LinearLayout) findViewById(R.id.btn_welcome_pk_user1);
        btn_user2 = (LinearLayout) findViewById(R.id.btn_welcome_pk_user2);

        imageview_user1 = (ImageView) findViewById(R.id.imageview_welcome_pk_user1);
        imageview_user2 = (ImageView) findViewById(R.id.imageview_welcome_pk_user2);

        txt_pk_user1 = (TextView) findViewById(R.id.txt_welcome_pk_user1);
        tv_pk_details_left = (TextView) findViewById(R.id.tv_pk_details_left);
        txt_pk_user2 = (TextView) findViewById(R.id.txt_welcome_pk_user2);
        tv_pk_details_right = (TextView) findViewById(R.id.tv_pk_details_right);

        imgPresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String error) {
        iview.requestDataFail(error);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }

    @Override
    protected void addViewAction() {
        btn_user1.setOnClickListener(this);
        btn_user2.setOnClickListener(this);
    }

    /**
     * Created lazily on first call, but the other methods use the field directly, so this must
     * have run before onAfterCreate or any click.
     */
    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new UserPKPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate() {
        // Requests the first pairs. setNotNewGuyTitle is empty in this class, so the non-new-user
        // branch changes nothing visible here.
        presenter.getPKListAndrefresh();
        if (!presenter.getAppController().isNewRegister()) {
            setNotNewGuyTitle();
        }
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IPKWidgetView) view;
    }

    /**
     * Built with the no-argument Handler, so it binds to the Looper of the thread that constructs
     * the widget and calls pkWoman there with the tapped uid as a string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.pkWoman(msg.obj.toString());
        }

    };

    @Override
    public void onClick(View v) {
        // The tag is the uid set in pkNext; before the first pair arrives it is null and the tap
        // does nothing.
        Object obj = v.getTag();

        Message msg = new Message();
        // A new Message has what = 0, so hasMessages(0) is true while an earlier vote is still
        // waiting.
        if (obj != null && !handler.hasMessages(msg.what)) {
            msg.obj = obj;
            // The indicator updates at once while the pk call waits 500 ms; a tap in that window
            // is ignored, so each pair gets one vote.
            setRemainSteps();
            handler.sendMessageDelayed(msg, 500);
        }

    }

    public void skip() {
        presenter.skip();
    }

    @Override
    public void setNotNewGuyTitle() {
    }

    @Override
    public void pkNext(UserSimpleB pk1, UserSimpleB pk2) {
        txt_pk_user1.setText(pk1.getNickname());
        // For age 25, height 170 and province P this reads "25" + pk_year + " | 170cm | P".
        tv_pk_details_left.setText(pk1.getAge() + getString(R.string.pk_year)
                + " | " + pk1.getHeight() + "cm | " + pk1.getProvince());
        txt_pk_user2.setText(pk2.getNickname());
        tv_pk_details_right.setText(pk2.getAge() + getString(R.string.pk_year)
                + " | " + pk2.getHeight() + "cm | " + pk2.getProvince());

        // Reset to the default first so the previous pair's pictures are not shown while the new
        // ones load.
        imageview_user1.setImageResource(R.drawable.avatar_default);
        imageview_user2.setImageResource(R.drawable.avatar_default);
        imgPresenter.displayImageWithCacheable(pk1.getBig_avatar(),
                imageview_user1);
        imgPresenter.displayImageWithCacheable(pk2.getBig_avatar(),
                imageview_user2);

        // These tags are what onClick sends to pkWoman, so they must change with every pair.
        btn_user1.setTag(pk1.getUid());
        btn_user2.setTag(pk2.getUid());

    }

    @Override
    public void dataChange() {
        presenter.pkNext();
    }

}
