/*
 * Full-screen dialog for accepting an answer. It collects a star rating, a number of garnets to
 * give (0 up to the smaller of 3 and the user's own count) and a short message, then passes them
 * to AcceptAnswerCallBack. newInstance stores the garnet count in the arguments and sets the
 * callback. onCreateDialog removes the title bar, and onCreateView binds the views and runs
 * initView with that count. onStart stretches the window to fill the screen on a white background.
 * The chosen values live in fields that the listeners set up in initView update.
 */
package com.tortario.qanda.presenetation.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.NumberPickerLayout;
import com.tortario.qanda.R;

import static com.tortario.qanda.tools.utils.ContextUtilsKt.showToastMessageString;

public class AcceptAnswerDialog extends DialogFragment {

    public static final String TAG = "AcceptAnswerDialog";
    @BindView(R.id.txtv_content)
    TextView txtvContent;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.numberpicker)
    NumberPickerLayout numberpicker;

    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.edit_count)
    TextView editCount;

    /**
     * Used here only to build the counter text beside the message field.
     */
    final int MAX_MESSAGE_COUNT = 50;
    Integer myGarnet;
    Integer selectedSatisfaction = 0;
    /**
     * Starts at 0, so accepting without touching the picker reports 0 garnets.
     */
    Integer selectedGarnet = 0;
    AcceptAnswerCallBack callBack;

    /**
     * Only garnetCount goes into the arguments. callBack is a plain field, so an instance rebuilt
     * from arguments has a null callBack and closes itself in onCreateView.
     */
    public static AcceptAnswerDialog newInstance(int garnetCount, AcceptAnswerCallBack callBack) {
        AcceptAnswerDialog dialog = new AcceptAnswerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("myGarnet", garnetCount);
        dialog.setArguments(bundle);
        dialog.callBack = callBack;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature only works before content is set. DialogFragment sets the content after
        // this method returns, so removing the title here is still in time.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with no parent, so its root layout params are not applied.
        // onStart sizes the window instead.
        View view = inflater.inflate(R.layout.dialog_accept_answer, null);
        ButterKnife.bind(this, view);

        // A dialog rebuilt after recreation has no callBack to report to, so it is closed rather
        // than letting an acceptance be silently lost.
        if (callBack == null) {
            dismiss();
        }

        if (getArguments() != null) {
            // If the key is missing, the count defaults to 0, which makes the picker's maximum 0.
            myGarnet = getArguments().getInt("myGarnet", 0);
            initView(myGarnet);

        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart so that it overrides the size the window got when the
            // dialog was shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /**
     * Must run after ButterKnife.bind, because every line below touches a bound view.
     */
    public void initView(int garnet) {
        myGarnet = garnet;
        txtvContent.setText(String.format(getString(R.string.my_garnet_count), garnet));
        // A rating below 1 only shows a toast and keeps the previous selectedSatisfaction.
        // Otherwise the int cast drops the fraction, so 3.5 stars becomes 3.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (ratingBar.getRating() < 1) {
                showToastMessageString(getContext(), R.string.toast_message_need_satisfaction);
            } else {
                selectedSatisfaction = (int) ratingBar.getRating();
            }
        });

        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Counts characters in the current text: typing "hello" shows "5/50".
                editCount.setText(s.length() + "/" + MAX_MESSAGE_COUNT);
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting text, because onTextChanged only fires after the first edit.
        editCount.setText("0/" + MAX_MESSAGE_COUNT);

        // Worked examples: 5 garnets give a maximum of 3, 2 give 2, and 0 give 0.
        numberpicker.setMaxCount(Math.min(3, garnet));
        numberpicker.setMinCount(0);
        numberpicker.setOnNumberChangeListener(new NumberPickerLayout.OnNumberChangeListener() {
            @Override
            public void count(int count) {
                // A count above the owned garnets shows a toast and leaves selectedGarnet at its
                // last valid value.
                if (count > garnet) {
                    showToastMessageString(getContext(), getString(R.string.not_enough_garnet));
                } else {
                    selectedGarnet = count;
                }
            }

            @Override
            public void min() {

            }

            @Override
            public void max() {
                showToastMessageString(getContext(), getString(R.string.not_enough_garnet));
            }
        });

        // close
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(v -> {
            dismiss();
        });


        // accept
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setOnClickListener(v -> {
            // The rating is truncated to an int, so half a star counts as 0 and blocks acceptance.
            // The callback gets this truncated rating read straight from the bar.
            if ((int) ratingBar.getRating() == 0) {
                showToastMessageString(getContext(), R.string.toast_message_need_satisfaction);
            } else {
                // The dialog is dismissed after a valid accept whether or not a callback is set.
                if (callBack != null)
                    callBack.onClick((int) ratingBar.getRating(), selectedGarnet, editMessage.getText().toString());
                dismiss();
            }
        });
    }

    /**
     * Receives the whole-star rating (at least 1), the selected garnets and the message text,
     * which may be empty.
     */
    public interface AcceptAnswerCallBack {
        void onClick(Integer satisfaction, Integer garnet, String message);
    }
}
