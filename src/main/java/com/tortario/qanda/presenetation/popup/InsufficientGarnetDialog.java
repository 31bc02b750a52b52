/*
 * Shows a DialogFragment telling the user they lack garnets: an optional count line, a pager of
 * explanation slides from InnerFragmentAdapter, and buttons to close or open the shop. The count
 * comes from fragment arguments set by newInstance(Integer), so it survives recreation. Pager
 * setup waits for LazySetupViewPager's callback, and show logs one analytics event after forcing
 * the dialog's transaction through.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.baseapp.view.InkPageIndicator;
import com.tortario.baseapp.view.LazySetupViewPager;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.shop.ShopActivity;

public class InsufficientGarnetDialog extends DialogFragment {
    public static final String TAG = "InsufficientGarnetDialog";

    /**
     * Stays 0 when no arguments were set, which keeps the count line hidden.
     */
    Integer neededGarnet = 0;

    @BindView(R.id.btn_view)
    View btnView;

    @BindView(R.id.btn_negative)
    View btnNegative;

    @BindView(R.id.viewpager)
    LazySetupViewPager pager;

    @BindView(R.id.indicator)
    InkPageIndicator indicator;

    @BindView(R.id.txtvDescription)
    TextView txtvDescription;

    InnerFragmentAdapter adapter;

    public static InsufficientGarnetDialog newInstance() {
        return new InsufficientGarnetDialog();
    }

    public static InsufficientGarnetDialog newInstance(Integer neededGarnet) {
        InsufficientGarnetDialog dlg = new InsufficientGarnetDialog();
        Bundle bundle = new Bundle();
        // Unboxes neededGarnet, so a null argument throws here.
        bundle.putInt("neededGarnet", neededGarnet);
        dlg.setArguments(bundle);

        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insufficient_garnet, null);

        ButterKnife.bind(this, view);

        if(getArguments() != null){
            neededGarnet = getArguments().getInt("neededGarnet", 0);

            // e.g. neededGarnet 5 formats insufficient_garnet_count_text with 5 and shows it; 0 or
            // a negative value leaves the view as the layout defines it.
            if(neededGarnet > 0) {
                txtvDescription.setText(String.format(getString(R.string.insufficient_garnet_count_text), neededGarnet));
                txtvDescription.setVisibility(View.VISIBLE);
            }
        }

        pager.setCallback(() -> {
            // Uses the child fragment manager because the slide fragments live inside this dialog
            // fragment; the adapter is built only when the pager calls back.
            adapter = new InnerFragmentAdapter(getChildFragmentManager(), getContext());
            pager.setAdapter(adapter);
            // A limit equal to the page count keeps every slide alive, so swiping never recreates
            // them.
            pager.setOffscreenPageLimit(adapter.getCount());
            indicator.setViewPager(pager);
        });

        btnNegative.setOnClickListener(v -> dismiss());

        btnView.setOnClickListener(v -> {
            // Opens the shop through the intent built with "garnet"; the dialog stays shown.
            Intent intent = ShopActivity.getStartIntent(view.getContext(), "garnet");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        return view;
    }

    public void show(FragmentManager manager) {
        super.show(manager, TAG);
        try {
            // Running the pending add right away attaches the fragment, so getContext is non-null
            // for the logger; any exception from either call is swallowed after the dialog has
            // been queued.
            manager.executePendingTransactions();
            FirebaseAnalytics.getInstance(getContext()).logEvent("INSUFFICIENT_GARNET_DIALOG", null);
        } catch (Exception e) {
            // analytics failures are ignored
        }
    }
}
