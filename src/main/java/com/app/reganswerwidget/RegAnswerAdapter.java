/*
 * Lists the answers the widget passes to setData, one TextView row each, and sends taps back to
 * the widget's dataSave. The list starts empty. setData only swaps the array, so the caller has to
 * call notifyDataSetChanged before the view redraws.
 */
package com.app.reganswerwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yuanfen.userwelcomewidget.R;

/**
 * One item per answer of the current question; tapping one hands its text to the widget.
 */
public class RegAnswerAdapter extends BaseAdapter {

    private final Context context;
    private final RegAnswerWidget widget;
    /**
     * Starts as an empty array, so getCount is 0 before the first setData call.
     */
    private String[] data = new String[0];

    public RegAnswerAdapter(Context context, RegAnswerWidget widget) {
        this.context = context;
        this.widget = widget;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its text and listener are reset below for the new
        // position.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.reg_answer_item, parent, false));
        final String answer = data[position];
        // heights are kept in cm as plain numbers and shown with their unit
        view.setText(widget.isHeight() ? answer + "cm" : answer);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.dataSave(answer);
            }
        });
        return view;
    }
}
