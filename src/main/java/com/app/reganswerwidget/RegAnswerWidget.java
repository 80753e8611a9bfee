/*
 * Walks a new user through registration questions one at a time, showing a step counter, the
 * question title and the answer choices. onCreateContent loads the layout and an adapter that
 * receives this widget. onAfterCreate then renders the question at index, or calls the presenter's
 * after when there are no questions. dataSave stores each answer locally and advances index, then
 * either renders the next question or, after the last one, has the presenter save everything.
 * Request-state callbacks and finish go to the host view set through setWidgetView.
 */
package com.app.reganswerwidget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.yuanfen.userwelcomewidget.R;

public class RegAnswerWidget extends BaseWidget implements IRegAnswerView {

    private RegAnswerPresenter presenter;
    private NoScrollGridView noscroll_gridview;
    private NoScrollListView noscroll_listview;
    private RegAnswerAdapter adapter;

    private TextView txt_register_step_messages, txt_register_tip_messages;

    /**
     * Zero-based position of the current question; only dataSave changes it, and it only moves
     * forward.
     */
    private int index = 0;// 问题标签
    /**
     * Used only for the step counter text; question bounds come from
     * presenter.getQuestionsLength().
     */
    private int NumForStep = 7;// 一共7步

    private IRegAnswerWidgetView iview;

    public RegAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegAnswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegAnswerWidget(Context context) {
        super(context);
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
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new RegAnswerPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate() {
        // With no questions nothing is drawn, and control goes to the presenter's after instead.
        if (0 == presenter.getQuestionsLength()) {
            presenter.after();
        } else {
            if (index > -1 && index < presenter.getQuestionsLength()) {
                // Views are looked up only on the first render, and later calls from dataSave
                // reuse them. The grid and the list share one adapter, and only one of them is
                // shown at a time.
                if (null == noscroll_gridview) {
                    noscroll_gridview = (NoScrollGridView) findViewById(R.id.noscroll_gridview);
                    noscroll_gridview.setAdapter(adapter);
                    noscroll_listview = (NoScrollListView) findViewById(R.id.noscroll_listview);
                    noscroll_listview.setAdapter(adapter);
                    txt_register_step_messages = (TextView) findViewById(R.id.txt_register_step_messages);
                    txt_register_tip_messages = (TextView) findViewById(R.id.txt_register_tip_messages);
                }
                textCreateAndSet();
                changeAnswerArray();
                int length = presenter.getLength(index, getContext());
                // A length of 9 or more shows the grid; anything less shows the list.
                if (length >= 9) {
                    noscroll_gridview.setVisibility(View.VISIBLE);
                    noscroll_listview.setVisibility(View.GONE);
                } else {
                    noscroll_gridview.setVisibility(View.GONE);
                    noscroll_listview.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.register_template_grid);
        // Created here so it exists before onAfterCreate attaches it to both views.
        adapter = new RegAnswerAdapter(getContext(), this);
    }

    private void changeAnswerArray() {
        adapter.setData(presenter.getAnswerArray(index, getContext()));
        adapter.notifyDataSetChanged();
    }

    private void textCreateAndSet() {
        // Remaining steps are NumForStep - (index + 1), so index 0 shows 6 and index 5 shows 1.
        txt_register_step_messages.setText(getString(R.string.reg_answer_step_head)+(NumForStep - (index + 1))
                + getString(R.string.reg_answer_step_trail));
        // The title is parsed as HTML, so markup in the presenter's text is rendered as styled
        // text.
        txt_register_tip_messages.setText(Html.fromHtml(presenter
                .getQuestionTitle(index)));
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IRegAnswerWidgetView) view;
    }

    public void dataSave(String txt) {
        // Out-of-range calls, such as another answer after the last one, are ignored.
        if (index > -1 && index < presenter.getQuestionsLength()) {
            presenter.saveLocalData(index, txt);
            index += 1;

            // With 3 questions, answering index 2 makes index 3, equal to the length, so all
            // answers are saved instead of another question being drawn.
            if (index == presenter.getQuestionsLength()) {// 最后
                presenter.saveData();
            } else {
                onAfterCreate();
            }
        }

    }

    public boolean isHeight() {
        // Returns false once index has passed the last question.
        if (presenter.getQuestionsLength() > index) {
            return presenter.isHeight(index);
        }
        return false;
    }

    public void skip() {
        presenter.skip();
    }

    @Override
    public void finish() {
        iview.finish();
    }
}
