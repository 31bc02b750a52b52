/*
 * Dialog that lets the user pick one of three garnet amounts, or none, before confirming. initView
 * inflates the layout, binds the views, shows the user's garnet count, applies any preselection,
 * and wires each amount button. A button toggles only when garnetCount is at least its amount;
 * otherwise it shows the not_enough_garnet message. The chosen amount lives in selectGarnet and
 * its button in selectButton, and the click handlers keep the two in step so that at most one
 * button is marked. The positive button hands selectGarnet, possibly null, to the callback and
 * closes the dialog.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.DialogAnalyticHelper;
import com.tortario.qanda.R;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

public class AddGarnetDialog extends BaseDialog {

    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.txtv_content)
    TextView txtvContent;
    @BindView(R.id.garnet_1)
    Button garnet1;
    @BindView(R.id.garnet_2)
    Button garnet2;
    @BindView(R.id.garnet_3)
    Button garnet3;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.btn_negative)
    TextView btnNegative;

    /**
     * The dialog is fully built in the constructor, so it can be shown right after creation;
     * callBack may be null, in which case confirming only dismisses.
     */
    public AddGarnetDialog(@NonNull Context context, int garnetCount, @Nullable Integer selectedGarnet, GarnetCallBack callBack, DialogAnalyticHelper dialogAnalyticHelper) {
        super(context, dialogAnalyticHelper);
        initView(context, garnetCount, selectedGarnet, callBack);
    }

    /**
     * Button currently marked selected, or null; it is always the button matching selectGarnet.
     */
    Button selectButton;
    Integer selectGarnet;

    private void initView(Context context, int garnetCount, Integer selectedGarnet, GarnetCallBack callBack) {
        // Inflated with no parent, because the view becomes the dialog's content at the end of
        // initView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_garnet, null);
        // Must run before any bound field is touched; the TextView and Button fields are null
        // until then.
        ButterKnife.bind(this, view);
        txtvContent.setText(String.format(context.getString(R.string.my_garnet_count), garnetCount));

        // Preselection: 1, 2 or 3 marks that button; any other value, or null, leaves nothing
        // selected.
        if(selectedGarnet != null && selectedGarnet == 1) {
            garnet1.setSelected(true);
            selectGarnet = 1;
            selectButton = garnet1;

        } else if(selectedGarnet != null && selectedGarnet == 2) {
            garnet2.setSelected(true);
            selectGarnet = 2;
            selectButton = garnet2;

        } else if(selectedGarnet != null && selectedGarnet == 3) {
            garnet3.setSelected(true);
            selectGarnet = 3;
            selectButton = garnet3;
        }

        // Button n can be selected only when garnetCount >= n; for example, with garnetCount 2,
        // garnet3 just shows the message while garnet1 and garnet2 toggle.
        if(garnetCount < 3) {
            garnet3.setOnClickListener((view1) -> ContextUtilsKt.showToastMessageString(context, context.getString(R.string.not_enough_garnet)));

        } else {
            garnet3.setOnClickListener((v) -> {
                // Tapping the selected button clears the selection; tapping another one moves it
                // there, unselecting the previous button first so only one stays marked.
                if(selectGarnet != null && selectGarnet == 3) {
                    selectButton = null;
                    selectGarnet = null;
                    garnet3.setSelected(false);

                } else {
                    selectGarnet = 3;

                    if(selectButton != null) {
                        selectButton.setSelected(false);
                    }
                    selectButton = garnet3;

                    garnet3.setSelected(true);
                }
            });
        }

        if(garnetCount < 2) {
            garnet2.setOnClickListener((view1) -> ContextUtilsKt.showToastMessageString(context, context.getString(R.string.not_enough_garnet)));

        } else {
            garnet2.setOnClickListener((v) -> {
                if(selectGarnet != null && selectGarnet == 2) {
                    selectButton = null;
                    selectGarnet = null;
                    garnet2.setSelected(false);

                } else {
                    selectGarnet = 2;

                    if(selectButton != null) {
                        selectButton.setSelected(false);
                    }
                    selectButton = garnet2;

                    garnet2.setSelected(true);
                }
            });
        }

        if(garnetCount < 1) {
            garnet1.setOnClickListener((view1) -> ContextUtilsKt.showToastMessageString(context, context.getString(R.string.not_enough_garnet)));

        } else {
            garnet1.setOnClickListener((v) -> {
                if(selectGarnet != null && selectGarnet == 1) {
                    selectButton = null;
                    selectGarnet = null;
                    garnet1.setSelected(false);

                } else {
                    selectGarnet = 1;

                    if(selectButton != null) {
                        selectButton.setSelected(false);
                    }
                    selectButton = garnet1;

                    garnet1.setSelected(true);
                }
            });
        }


        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener((v) -> dismiss());

        btnPositive.setVisibility(View.VISIBLE);
        // selectGarnet is passed as it stands, so confirming with nothing selected reports null.
        btnPositive.setOnClickListener((v) -> {
            if(callBack != null) {
                callBack.onClick(selectGarnet);
            }
            dismiss();
        });

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public interface GarnetCallBack {
        /**
         * Receives 1, 2, 3, or null when nothing is selected.
         */
        void onClick(@Nullable Integer selectedGarnet);
    }
}
