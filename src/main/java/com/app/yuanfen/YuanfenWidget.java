/*
 * Shows recommended users one per ViewPager page, with buttons to skip, greet and follow the user
 * on screen. Network and request callbacks go on to the host view given through setWidgetView, and
 * data work goes to a ThisYuanfenPresenter that getPresenter creates on first use. When data
 * arrives, getDataSuccess either lets the presenter apply a province change or loads the data and
 * fills the name, the info line and the adapter list. The isChangeProvince flag links
 * changeProvince, getDataSuccess and refreshAdapter. Moving to the next user goes through a
 * Handler message that steps the pager forward by one page.
 */
package com.app.yuanfen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.ui.TouchAnimation;

public class YuanfenWidget extends BaseWidget implements IThisYuanfenVew,
		View.OnClickListener, Animation.AnimationListener {
	private ViewPager viewpager;// widget的主页面

	private TextView  txt_current_username;// 用户名字
	private TextView  txt_current_user_baseinfo;
	private LinearLayout lay_next;// 下一个
	private LinearLayout lay_greet;// 打招呼
	private LinearLayout lay_follow;// 关注

	private RecommendPagerAdapter adapter;
	/**
	 * Set only by setWidgetView, which casts the given IView; every forwarding callback
	 * dereferences it without a null check.
	 */
	private IYuanFenWidgetView iwidgetView = null;
	/**
	 * Created on the first getPresenter call and reused after that.
	 */
	private ThisYuanfenPresenter presenter = null;
	private AlphaAnimation alphaAnim;// 透明度动画
	private ScaleAnimation scaleAnim;// 缩放动画

	private TranslateAnimation transAnim;// 平移动画

	private AnimationSet animSet;// 动画集合

	/**
	 * Set by changeProvince or provinceChanged; getDataSuccess reads it to call changedProvince
	 * instead of getData, and refreshAdapter clears it after jumping back to page 0.
	 */
	private boolean isChangeProvince=false;
	public YuanfenWidget(Context context) {
		super(context);
	}

	public YuanfenWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuanfenWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.recomend_widger_pager);
		viewpager = (ViewPager) findViewById(R.id.viewpager_recommend_pager);
		
		txt_current_username = (TextView) findViewById(R.id.txt_current_username);
		txt_current_user_baseinfo = (TextView) findViewById(R.id.txt_current_user_baseinfo);
		lay_next = (LinearLayout) findViewById(R.id.linear_next);
		lay_greet = (LinearLayout) findViewById(R.id.linear_greet);
		lay_follow = (LinearLayout) findViewById(R.id.linear_guanzhu);
		TouchAnimation.addTouchDrak(lay_next);
		TouchAnimation.addTouchDrak(lay_greet);
		TouchAnimation.addTouchDrak(lay_follow);
		lay_next.setOnClickListener(this);
		lay_greet.setOnClickListener(this);
		lay_follow.setOnClickListener(this);
		// setData fills this adapter's list only while getUserSimpleBList is still null.
		adapter = new RecommendPagerAdapter(getContext(), this);
		viewpager.setAdapter(adapter);
	}

	@Override
	protected void onAfterCreate() {
		// Runs in this order: load the first page, offer province selection, then start the
		// request, which also calls showProgress; presenter and iwidgetView must already be set.
		presenter.getFirstPage();
		showSelectProvince();
		startRequestData();
	}

	@Override
	protected void addViewAction() {

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Shows the selected user's details, then lets the presenter store the position
				// and check through whetherMore whether more users are needed.
				setSpecificData(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new ThisYuanfenPresenter(this);
		}
		return presenter;
	}

	/**
	 * 网络未连接
	 */
	@Override
	public void netUnable() {
		iwidgetView.netUnable();
	}

	/**
	 * 网络未连接显示确认框
	 */
	@Override
	public void netUnablePrompt() {
		iwidgetView.netUnablePrompt();
	}

	/**
	 * 开始请求数据
	 */
	@Override
	public void startRequestData() {
		iwidgetView.startRequestData();
		showProgress();
	}

	/**
	 * 省份改变
	 */
	@Override
	public void provinceChanged(String province) {
		iwidgetView.provinceChanged(province);
		isChangeProvince=true;
	}

	/**
	 * 获取数据失败
	 */
	@Override
	public void getDataFail(String msg) {
		iwidgetView.getDataFail(msg);
		hiddenProgress();
	}

	/**
	 * 获取数据成功
	 */
	@Override
	public void getDataSuccess() {
		iwidgetView.getDataSuccess();
		hiddenProgress();
		// After a province switch the presenter handles the new data itself, and the pager is
		// reset later in refreshAdapter.
		if(isChangeProvince){//判断是否切换了省份
			presenter.changedProvince();
		}else{
			presenter.getData();
			setData();
		}
		
	}

	@Override
	public void greetSuccess(String msg) {
		iwidgetView.greetSuccess(msg);
	}

	@Override
	public void greetFirst(String msg) {
		iwidgetView.greetFirst(msg);
	}

	@Override
	public void greetFail(String msg, String uid, ImageView imgView) {
		iwidgetView.greetFail(msg,uid,imgView);
	}

	@Override
	public void visite(String uid) {
		iwidgetView.visite(uid);

	}

	@Override
	public void setWidgetView(IView iview) {
		iwidgetView = (IYuanFenWidgetView) iview;
	}

	@Override
	public void hiddenProgress() {

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void requestDataFail(String msg) {
		iwidgetView.requestDataFail(msg);
		hiddenProgress();
	}

	@Override
	public void requestDataFinish() {
		iwidgetView.requestDataFinish();
		hiddenProgress();
	}
	
	@Override
	public void showSelectProvince(){
		// The province prompt appears only when presenter.isMan() returns true.
		if(presenter.isMan()){
		iwidgetView.showSelectProvince();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linear_greet) {
			presenter.toGreet();
			// Greeting also moves on to the next user, like the next button; following keeps the
			// current page.
			handler.sendEmptyMessage(1);
		} else if (v.getId() == R.id.linear_next) {
			handler.sendEmptyMessage(1);
		} else if (v.getId() == R.id.linear_guanzhu) {
			presenter.follow();
		}

	}

	@Override
	public void setData() {
		UserSimpleB user = presenter.getNextUser();
		setDataDetail(user);
		// The list is handed over and the pager re-attached only the first time; later list
		// changes come through refreshAdapter.
		if (adapter.getUserSimpleBList() == null) {
			adapter.setList(presenter.getList());
			viewpager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	}

	private void setSpecificData(int position) {
		setDataDetail(presenter.getSpecificUser(position));
		presenter.setPosition(position);
		presenter.whetherMore();
	}

	/**
	 * 设置基本数据
	 * 
	 * @param user
	 */
	private void setDataDetail(UserSimpleB user) {

		if (user != null) {
			txt_current_username.setText(user.getNickname());
			// With height 170 and age 25, this builds "170cm|25岁|" followed by the income value as
			// returned.
			txt_current_user_baseinfo.setText(user.getHeight()+"cm|"+ user.getAge()+
					"岁|"+user.getIncome());
		}

	}

	/**
	 *  用户选择完城市之后调用
	 */
	public void changeProvince(String province) {
		isChangeProvince=true ;
		presenter.changeProvince(province);
	}

	public String getUserProvince(String def) {
		return presenter.getUserProvince(def);
	}

	private float dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
	}

	@Override
	public void refreshAdapter() {
		adapter.setList(presenter.getList());
		adapter.notifyDataSetChanged();
		// Only after a province change does the pager go back to the first page; clearing the flag
		// keeps later refreshes on the current page.
		if(isChangeProvince){
			isChangeProvince=false;
			viewpager.setCurrentItem(0);
		}
	}

	@Override
	public void alreadyGreet() {
		iwidgetView.greetSuccess(getContext().getResources().getString(R.string.yuanfen_already_greet));
	}

	@Override
	public void onDestroy() {
		// Removes the pager's child views before the base class runs its own teardown.
		viewpager.removeAllViews();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		checkGetData();
		// The global refresh flag is used once: refresh, then clear it, so the next resume does
		// not refresh again.
		if(RuntimeData.getInstance().isNeed_refresh()){
			presenter.refresh();
			RuntimeData.getInstance().setNeed_refresh(false);
		}
	}
	/**
	 * 判断数据是否需要重新加载
	 */
	public void checkGetData(){
		// Does nothing if no presenter has been created yet.
		if(presenter!=null){
			presenter.checkGetData();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// When any animation ends, the pager moves to the next page after 1000 ms.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * 关注成功
	 */
	@Override
	public void followSuccess(String error_reason) {
		// Success and failure both show the given text through greetSuccess.
		iwidgetView.greetSuccess(error_reason);
	}

	/**
	 * 关注失败
	 */
	@Override
	public void followFail(String error_reason) {
		iwidgetView.greetSuccess(error_reason);
	}
	

	/**
	 * 没有数据了
	 */
	@Override
	public void noData() {
		
	}

	/**
	 * 刷新省份
	 */
	@Override
	public void refreshProvince() {
		refresh();
	}

	public void refresh() {
		presenter.refresh();
	}
	
	
	// 切换到下一页
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (adapter.getUserSimpleBList() != null) {
				// ViewPager clamps an index past the last page to the last page, so on the last
				// user this leaves the pager where it is.
				viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
			}
		}
	};
}
