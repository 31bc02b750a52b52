/*
 * Lets the user tell where a question came from and returns that to the caller as an activity
 * result. A button opens a dialog listing every QuestionSourceType; picking one sets sourceType,
 * relabels the button and shows only the text input that belongs to that source. Submitting checks
 * that a source was picked and that its input, if it has one, is not empty, then finishes with
 * RESULT_OK carrying the source name and a map of the entered text. Create, start and resume times
 * are reported to Firebase Performance's app-start trace.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CEditText;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;

public class OcrFeedbackActivity extends BaseAppCompatActivity {
    public final String TAG = "S1-1005";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title) TextView toolbarTitle;

    @BindView(R.id.btnSelectSource) CButton btnSelectSource;

    @BindView(R.id.container_question_book) LinearLayout containerQuestionBook;
    @BindView(R.id.container_material) LinearLayout containerMaterial;
    @BindView(R.id.container_mock_exam) LinearLayout containerMockExam;

    @BindView(R.id.edit_question_book) CEditText etxtQuestionBook;
    @BindView(R.id.edit_material) CEditText etxtMaterial;
    @BindView(R.id.edit_mock_exam) CEditText etxtMockExam;

    /**
     * Null until the user picks a dialog entry; complete refuses to submit while it is still null.
     */
    QuestionSourceType sourceType;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, OcrFeedbackActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.chat.OcrFeedbackActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_ocr_feedback);
        // Binding has to follow setContentView so the annotated ids exist in the inflated layout.
        ButterKnife.bind(this);
        initToolbar();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.title_submit_feedback);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    @OnClick(R.id.btnSelectSource)
    public void pleaseSelectSource(View v) {
        ContextUtilsKt.sendClickEvent(this, v);
        onClick(btnSelectSource);

        ArrayList<CheckBoxItem> sourceList = new ArrayList<>();
        // One check-box item per enum value, keyed by its id and labelled with its string
        // resource, in declaration order.
        for (QuestionSourceType sourceType : QuestionSourceType.values()) {
            sourceList.add(new CheckBoxItem(sourceType.id, getString(sourceType.nameResId)));
        }

        SelectOptionDialog dialog = new SelectOptionDialog(this, sourceList, new DialogAnalyticHelperImpl(this, this.getClass().getSimpleName()));
        dialog.setTitle(getString(R.string.select_question_source));
        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack(){

            @Override
            public boolean initCheck(@Nullable Integer integer) {
                return false;
            }

            @Override
            public void onClick(CheckBoxLayout checkBoxLayout) {
                checkBoxLayout.check();
            }

            @Override
            public void check(@Nullable Integer integer) {
                // The items were built from QuestionSourceType ids, so get finds the matching
                // value for the checked item.
                sourceType = QuestionSourceType.get(integer);
                String source = getString(sourceType.nameResId);
                btnSelectSource.setText(source);
                // All three input containers are hidden first, so only the one for the new choice
                // becomes visible; the school and academy sources show none.
                containerMaterial.setVisibility(View.GONE);
                containerMockExam.setVisibility(View.GONE);
                containerQuestionBook.setVisibility(View.GONE);
                switch (sourceType) {
                    case GENERAL_STUDY_MATERIAL:
                        containerMaterial.setVisibility(View.VISIBLE);
                        break;
                    case MOCK_EXAM:
                        containerMockExam.setVisibility(View.VISIBLE);
                        break;
                    case QUESTION_BOOK:
                        containerQuestionBook.setVisibility(View.VISIBLE);
                    default:
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void unCheck(@Nullable Integer integer) {

            }
        });
        dialog.show();
    }

    @OnClick(R.id.btnSubmit)
    public void complete(View v) {
        ContextUtilsKt.sendClickEvent(this, v);

        // Holds at most one entry, keyed by the chosen source, and stays empty for the school and
        // academy sources.
        HashMap<String, String> extras = new HashMap<>();
        if (sourceType == null) {
            ContextUtilsKt.showToastMessage(this, R.string.please_select_source_type);
            return;
        }
        // Example: with MOCK_EXAM and the text "exam A", extras becomes mock_exam mapped to "exam
        // A"; an empty field instead shows a toast and returns without a result.
        switch (sourceType) {
            case GENERAL_STUDY_MATERIAL:
                String material = etxtMaterial.getText().toString();
                // Only a zero-length string is rejected; text made only of spaces passes.
                if (material.length() == 0) {
                    ContextUtilsKt.showToastMessage(this, R.string.please_enter_material_info);
                    return;
                } else {
                    extras.put("material", material);
                }
                break;
            case MOCK_EXAM:
                String mockExam = etxtMockExam.getText().toString();
                if (mockExam.length() == 0) {
                    ContextUtilsKt.showToastMessage(this, R.string.please_enter_mock_exam_info);
                    return;
                } else {
                    extras.put("mock_exam", mockExam);
                }
                break;
            case QUESTION_BOOK:
                String questionBook = etxtQuestionBook.getText().toString();
                if (questionBook.length() == 0) {
                    ContextUtilsKt.showToastMessage(this, R.string.please_enter_question_book_info);
                    return;
                } else {
                    extras.put("question_book", questionBook);
                }
            default:
                break;
        }

        Intent i = new Intent();
        // The result carries the localized source name rather than its id, and the map as a
        // Serializable extra.
        i.putExtra("question_source", getString(sourceType.nameResId));
        i.putExtra("extras", extras);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * The ids 1 to 5 are the keys used for the dialog's check-box items and for looking a choice
     * back up.
     */
    enum QuestionSourceType {
        SCHOOL_STUDY_MATERIAL(R.string.school_study_material, 1),
        ACADEMY_STUDY_MATERIAL(R.string.academy_study_material, 2),
        GENERAL_STUDY_MATERIAL(R.string.general_study_material, 3),
        QUESTION_BOOK(R.string.question_book, 4),
        MOCK_EXAM(R.string.mock_exam, 5);

        int nameResId;
        int id;

        QuestionSourceType(int nameResId, int id) {
            this.nameResId = nameResId;
            this.id = id;
        }

        /**
         * Linear search over the five values; an id with no match returns null.
         */
        public static QuestionSourceType get(int id) {
            for (QuestionSourceType s : values()) {
                if (s.id == id) {
                    return s;
                }
            }
            return null;
        }
    }

    @Override
    protected void onResume() {
        // Like onCreate and onStart, records this lifecycle time for the app-start trace before
        // the normal call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.chat.OcrFeedbackActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.chat.OcrFeedbackActivity");
        super.onStart();
    }
}
