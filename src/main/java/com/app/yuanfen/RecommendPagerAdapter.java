/*
 * Feeds a ViewPager one ImageView per recommended user from a list set by the widget. Each page
 * loads the user's big avatar, and a tap on it is sent to the widget's visite with that user's
 * uid.
 */
package com.app.yuanfen;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * One page per user, showing the user's big picture; tapping it visits the user.
 */
public class RecommendPagerAdapter extends PagerAdapter {

    private final Context context;
    private final YuanfenWidget widget;
    private final ImagePresenter imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    private List<UserSimpleB> list;

    public RecommendPagerAdapter(Context context, YuanfenWidget widget) {
        this.context = context;
        this.widget = widget;
    }

    /**
     * Returns the held list itself, which is null before setList.
     */
    public List<UserSimpleB> getUserSimpleBList() {
        return list;
    }

    /**
     * Does not notify the pager; the caller must call notifyDataSetChanged, after which
     * getItemPosition drops every page.
     */
    public void setList(List<UserSimpleB> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, as instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.recommend_page_item, container, false);
        // getCount is 0 for a null list, so this is only reached with a list set; the user is
        // captured here, so a tap opens the user bound to this page.
        final UserSimpleB user = list.get(position);
        imagePresenter.displayImageWithCacheable(user.getBig_avatar(), page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.visite(user.getUid());
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are made anew when the list changes, as after a change of province.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
