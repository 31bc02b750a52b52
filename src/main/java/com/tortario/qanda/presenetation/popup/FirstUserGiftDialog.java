/*
 * Shows the first-user gift popup as a DialogFragment with two actions: one opens
 * GarnetAndQuestionCreditExplainActivity and the other dismisses. Callers use
 * show(FragmentManager, LocalStore), which records in LocalStore that the gift dialog was shown
 * and then hands off to the framework show with this class's tag.
 */
package com.tortario.qanda.presenetation.popup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.shop.GarnetAndQuestionCreditExplainActivity;

public class FirstUserGiftDialog extends DialogFragment {
    /**
     * Passed as the fragment manager tag by show(FragmentManager, LocalStore).
     */
    final String TAG = "GarnetAndQuestionCreditExplainActivity";

    @BindView(R.id.btn_view)
    View btnView;

    @BindView(R.id.btn_negative)
    TextView btn_negative;

    public static FirstUserGiftDialog newInstance() {
        return new FirstUserGiftDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_firstuser_gift, null);

        ButterKnife.bind(this, view);
        // Opening the explain screen leaves this dialog in place; only btn_negative dismisses it.
        btnView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GarnetAndQuestionCreditExplainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        btn_negative.setOnClickListener(v -> dismiss());
        return view;
    }

    public void show(FragmentManager manager, LocalStore localStore) {
        // The flag is written before the framework show, so it is already stored if that show
        // throws.
        localStore.setGiftUserChatDialoged();
        show(manager, TAG);
    }
}
