/*
 * Walks the user through the sign-up questions. Titles come from one string array, and each
 * question's choices come from the array referenced at the same index of a typed array. FIELDS
 * maps a question index to the profile field it fills. Answers collect in a map keyed by field
 * until saveData sends them all in one updateUser request. On success, or on skip, after() hands
 * on to the start process or finishes the view. onCreate must run before any title is read,
 * because titles is empty until then.
 */
package com.app.reganswerwidget;

import android.content.Context;
import android.content.res.TypedArray;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;
import com.yuanfen.userwelcomewidget.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-up profile questions, kept in resources, and the answers given to them. The answers
 * are saved on the pre-registered user in one request after the last question.
 */
public class RegAnswerPresenter extends Presenter {

    /**
     * The profile field each question fills, in the order of the question resources.
     */
    private static final String[] FIELDS = {"height", "income", "education", "marriage", "job", "house"};

    private IRegAnswerView iview;
    private IUserController userController;
    /**
     * Empty until onCreate, so getQuestionsLength gives 0 before then and getQuestionTitle throws
     * for any index.
     */
    private String[] titles = new String[0];
    /**
     * Keyed by field, so answering the same question twice keeps only the later answer.
     */
    private final Map<String, String> answers = new HashMap<>();

    public RegAnswerPresenter(IRegAnswerView iview) {
        this.iview = iview;
        this.userController = ControllerFactory.getUserController();
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
        titles = context.getResources().getStringArray(R.array.reg_question_titles);
    }

    @Override
    public void onDestroy() {
    }

    public int getQuestionsLength() {
        return titles.length;
    }

    public String getQuestionTitle(int index) {
        return titles[index];
    }

    public String[] getAnswerArray(int index, Context context) {
        TypedArray questions = context.getResources().obtainTypedArray(R.array.reg_question_answers);
        // getResourceId gives 0 when the entry is not a resource reference, and getStringArray(0)
        // then throws Resources.NotFoundException; the typed array is recycled only after the
        // string array has been read from it.
        String[] array = context.getResources().getStringArray(questions.getResourceId(index, 0));
        questions.recycle();
        return array;
    }

    public int getLength(int index, Context context) {
        return getAnswerArray(index, context).length;
    }

    public boolean isHeight(int index) {
        return "height".equals(FIELDS[index]);
    }

    public void saveLocalData(int index, String answer) {
        answers.put(FIELDS[index], answer);
    }

    public void saveData() {
        iview.startRequestData();
        userController.updateUser(answers, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                iview.requestDataFinish();
                if (checkCallbackData(result, false)) {
                    // Only an ErrorNone result moves on; any other error shows its reason through
                    // requestDataFail and after() is not called.
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        after();
                    } else {
                        iview.requestDataFail(result.getError_reason());
                    }
                }
            }
        });
    }

    public void skip() {
        after();
    }

    public void after() {
        StartProcess process = getAppController().getStartProcess();
        if (process == null) {
            iview.finish();
        } else {
            process.afterRegAnswer();
        }
    }
}
