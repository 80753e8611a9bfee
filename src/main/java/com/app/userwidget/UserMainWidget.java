/*
 * Renders the signed-in user's profile card and menu rows, and turns taps into navigation through
 * the presenter's function router. It creates a UserMainPresenter lazily. It asks that presenter
 * to load user details when content is built and again whenever a local broadcast with the
 * user-detail refresh action arrives. It fills its views when the presenter calls userDataChange.
 * Network, error, toast and picture-taking calls are handed on to a host view supplied through
 * setWidgetView. Tapping the avatar picks a picture through that host and starts an avatar upload,
 * whose review or rejection message is shown as a toast.
 */
package com.app.userwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userchannelwidget.R;
import com.app.widget.CircleImageView;

public class UserMainWidget extends BaseWidget implements IUserMainView,
		View.OnClickListener {
	/**
	 * Clickable menu rows; each is wired to this widget in addViewAction and told apart by view id
	 * in onClick.
	 */
	private RelativeLayout my_info, my_photo, my_verfity, feedback,
			verify_mobile, settings_item ,request_condition; 
	private TextView txt_charm, txt_user_name, txt_user_id, txt_user_money;
	private CircleImageView imgView_user_avatar;
	private RelativeLayout user_customer,user_followed,layout_medal_credit;
	/**
	 * Host view that receives forwarded network, error, toast and picture requests; it is null
	 * until setWidgetView runs, so the forwarding methods need it set first.
	 */
	private IUserMainWidgetView iview = null;
	/**
	 * Created on the first getPresenter call; onCreateContent, refresh, setAvatar and every
	 * navigation method dereference it, so getPresenter must have run before them.
	 */
	private UserMainPresenter presenter = null;
	private ProgressBar pgb_user_main_widget_load;

	private ImagePresenter imgPresenter = null;
	/**
	 * Non-null once onCreateContent has registered it; the null check there prevents a second
	 * registration, and onDestroy clears it again.
	 */
	private RefreshReceiver refreshReceiver = null;
	/**
	 * Grayscale filter built once by showMedal and shared by every medal image it dims.
	 */
	private ColorMatrixColorFilter colorFilter = null;
	
	public UserMainWidget(Context context) {
		super(context);

	}

	public UserMainWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public UserMainWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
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
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void requestDataFinish() {
		pgb_user_main_widget_load.setVisibility(View.GONE);
	}

	@Override
	public void startRequestData() {
		pgb_user_main_widget_load.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreateContent() {

		// Views must be looked up before refresh runs, because refresh shows the spinner at once
		// and the load result later fills these text views and the avatar.
		loadLayout(R.layout.user_main_layout);
		imgView_user_avatar = (CircleImageView) findViewById(R.id.imgview_user_avatar);
		layout_medal_credit = (RelativeLayout) findViewById(R.id.layout_medal_credit);
		my_info = (RelativeLayout) findViewById(R.id.layout_my_info);
		my_photo = (RelativeLayout) findViewById(R.id.layout_my_photo);
		my_verfity = (RelativeLayout) findViewById(R.id.layout_my_verfity);
		txt_user_name = (TextView) findViewById(R.id.txt_user_name);
		txt_user_money = (TextView) findViewById(R.id.txt_user_money);
		txt_user_id = (TextView) findViewById(R.id.txt_user_id);
		txt_charm = (TextView) findViewById(R.id.txt_charm);
		user_customer = (RelativeLayout) findViewById(R.id.layout_user_customer);
		user_followed = (RelativeLayout) findViewById(R.id.layout_my_followed);
		feedback = (RelativeLayout) findViewById(R.id.layout_feedback);
		verify_mobile = (RelativeLayout) findViewById(R.id.layout_verify_mobile);
		settings_item = (RelativeLayout) findViewById(R.id.layout_settings_item);
		request_condition = (RelativeLayout) findViewById(R.id.layout_request_condition);
		pgb_user_main_widget_load = (ProgressBar) findViewById(R.id.pgb_user_main_widget_load);
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
		refresh();
		
		// The filter holds only the app controller's user-detail refresh action, and
		// RefreshReceiver checks that action again before reloading.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();

			IntentFilter filter = new IntentFilter();
			filter.addAction(presenter.getAppController().getUserDetailRefreshAction());

			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
			lbm.registerReceiver(refreshReceiver, filter);
		}
	}

	@Override
	protected void onAfterCreate() {

		// roundimageView
		imgView_user_avatar.setRound(5, 5);
	}

	@Override
	protected void addViewAction() {
		my_info.setOnClickListener(this);
		my_photo.setOnClickListener(this);
		my_verfity.setOnClickListener(this);
		feedback.setOnClickListener(this);
		verify_mobile.setOnClickListener(this);
		settings_item.setOnClickListener(this);
		request_condition.setOnClickListener(this);
		imgView_user_avatar.setOnClickListener(this);
		user_customer.setOnClickListener(this);
		layout_medal_credit.setOnClickListener(this);
		user_followed.setOnClickListener(this);

	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new UserMainPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(IView iview) {
		// Casts without a check, so the host passed in must implement IUserMainWidgetView or a
		// ClassCastException is thrown.
		this.iview = (IUserMainWidgetView) iview;
	}
	
    public void onDestroy(){
    	super.onDestroy();
    	// Unregistering and clearing the field lets a later onCreateContent register a fresh
    	// receiver instead of skipping it.
    	LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    	refreshReceiver = null;
    }

	@Override
	public void userDataChange(UserDetailP currUser) {
		if (currUser != null) {
			// Charm text is set but then hidden, so it is not shown in this layout.
			txt_charm.setText(currUser.getCharm_position());
			txt_charm.setVisibility(View.GONE);
			txt_user_name.setText(currUser.getNickname());
			txt_user_id.setText(currUser.getUid());
			// The money value is formatted into the txt_user_wealth string resource.
			txt_user_money.setText(getResources().getString(R.string.txt_user_wealth, currUser.getMoney()));
			setAvatar();
		}
	}

	private void setAvatar() {

		// A custom avatar loads the big avatar URL through the caching image loader. Otherwise a
		// gender icon is shown: male only when sex equals 1, and female for any other value.
		if (presenter.hasAvatar()) {
			imgPresenter.displayImageWithCacheable(presenter.getAvatar(),
					imgView_user_avatar);
						
		} else if (presenter.isMan()) {
			
			imgView_user_avatar.setImageResource(R.drawable.ic_male_1);
		} else {
			imgView_user_avatar.setImageResource(R.drawable.ic_female_1);
		}
		
	}

	/**
	 * Shows the spinner synchronously. The views are updated later through userDataChange only if
	 * the detail request succeeds.
	 */
	public void refresh() {

		presenter.getUserData();
	}

	
	/**
	 * Shows a medal in full color when isLight is true, or gray otherwise; saturation 0 maps each
	 * pixel to its luminance.
	 */
	public void showMedal(ImageView v, boolean isLight) {
		if (isLight) {
			v.setColorFilter(null);
		} else {
			if (colorFilter == null) {
				ColorMatrix cMatrix = new ColorMatrix();
				cMatrix.setSaturation(0);
				colorFilter = new ColorMatrixColorFilter(cMatrix);
			}
			v.setColorFilter(colorFilter);
		}
	}
	
	// interface
	@Override
	public void toMoreGuest() {
		presenter.getFunctionRouter().seeMeList();
	}
	@Override
	public void toCondition() {
		presenter.getFunctionRouter().conditionFriend();
	}

	
	@Override
	public void toUserInfo() {
		presenter.getFunctionRouter().profileEidt();
	}

	@Override
	public void toAlbum() {
		presenter.getFunctionRouter().openUserAppAlbum();
	}

	@Override
	public void toSetting() {
		presenter.getFunctionRouter().systemSetting();
	}
	
	@Override
	public void toCredit() {
		presenter.getFunctionRouter().creditPage();
	}

	@Override
	public void toMonthly() {
		presenter.getFunctionRouter().messageMonth();
	}
	
	/**
	 * Not part of IUserMainView; it is reached from the verify row in onClick and opens the
	 * product page.
	 */
	public void toPowerCenter() {
		presenter.getFunctionRouter().productPage();
	}
	
	public void toVIP() {
		presenter.getFunctionRouter().vipMemberDes();
	}



	@Override
	public void toBindMobile() {
		presenter.getFunctionRouter().bindMobilePhone();
	}

	@Override
	public void toAuthIDCard() {
		presenter.getFunctionRouter().authIDCard();
	}
	

	@Override
	public void toUserDetails(String uid) {
		// The router gets a UIDForm carrying the given uid with status set to true.
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		presenter.getFunctionRouter().userDetails(form);
	}
	
	@Override
	public void takePicture(RequestDataCallback<String> callback) {
		iview.takePicture(callback);
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Maps each row id to a destination. The feedback and customer rows call the router
		// directly, while the others go through this widget's navigation methods. An id that
		// matches none does nothing.
		if(R.id.layout_my_info == id){
			toUserInfo();
		}else if(R.id.layout_my_photo == id){
			toAlbum();
		}else if(R.id.layout_my_verfity == id){
			toPowerCenter();
		}else if(R.id.layout_feedback == id){
			presenter.getFunctionRouter().helper();
		}else if(R.id.layout_verify_mobile == id){
			toBindMobile();
		}else if(R.id.layout_settings_item == id){
			toSetting();
		}else if(R.id.layout_request_condition == id){
			toRequestFriend();
		}else if(R.id.layout_medal_credit == id){
			toCredit();
		}else if(R.id.layout_user_customer == id){
			presenter.getFunctionRouter().aboutUs();
		}else if(R.id.imgview_user_avatar == id){
			iview.takePicture(new RequestDataCallback<String>() {
				
				@Override
				public void dataCallback(String imagePath) {
					// The picked image is shown right away from its path, before any upload result
					// arrives.
					Uri uri = Uri.parse(imagePath);
					imgView_user_avatar.setImageURI(uri);
					
					// only upload when the picked file decodes as an image
					Bitmap bit = BitmapFactory.decodeFile(imagePath);
					if(bit != null) {
						if(!bit.isRecycled()) {
							// The bitmap is decoded only as a check, so it is recycled at once to
							// free its pixel memory.
							bit.recycle();
						}
						// The outcome arrives through uploadAvatarWaitCheck, uploadAvatarFail or
						// requestDataFail.
						presenter.uploadAva(imagePath, null);
					}
						
				}
			});
		}else if(R.id.layout_my_followed == id) {
			toMyAttention();
		}
	}
	
	@Override
	public void uploadAvatarFail(String msg) {
		showToast(msg);
	}
	
	@Override
	public void uploadAvatarWaitCheck(String msg) {
		showToast(msg);
		
	}

	
	@Override
	public void showToast(String msg) {
		iview.showToast(msg);
	}
	
	/**
	 * Loaded data reaches this widget through userDataChange, so this callback is left empty.
	 */
	@Override
	public void getDataSuccess(UserDetailP currUser) {
	}

	
	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared again because onReceive gets any intent delivered to this
			// receiver.
			if (intent.getAction().equals(presenter.getAppController().getUserDetailRefreshAction())) {
				refresh();
			}
		}
	}

	/**
	 * Count callbacks from IUserMainView are accepted here but not displayed by this widget.
	 */
	@Override
	public void setInfoPercent(int percent) {
	}

	@Override
	public void setAlbumNum(int total_albums){
	}

	@Override
	public void setLookedMeNum(int total_visitors) {
	}

	@Override
	public void toMyAttention() {
		// Reaches the router through the app controller directly, which is the same call
		// presenter.getFunctionRouter makes.
		presenter.getAppController().getFunctionRouter().toMyAttention();
	}
	
	@Override
	public void setConcernedMeNum(int total_followers) {
	}

	@Override
	public void setMyAttention(int num) {
		
	}

	@Override
	public void toRequestFriend() {
		// Opens the same conditionFriend screen as toCondition.
		presenter.getFunctionRouter().conditionFriend();
	}
}
