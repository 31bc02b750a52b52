/*
 * Shows a DialogFragment telling the user they lack question credits, with a pager of explanation
 * slides and buttons to close or open ShopActivity. The slides come from a nested
 * InnerFragmentAdapter that shadows the package-level one and reads the credit arrays through this
 * fragment's resources. Logging is split across two calls: show sets showEventPending, and the
 * next onAttach logs once and clears it, so the event fires only for an attachment that follows a
 * show call.
 */
package com.tortario.qanda.presenetation.popup;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.baseapp.view.InkPageIndicator;
import com.tortario.baseapp.view.LazySetupViewPager;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.shop.ShopActivity;

public class InsufficientQuestionCreditDialog extends DialogFragment {
    public static final String TAG = "InsufficientQuestionCreditDialog";

    @BindView(R.id.btn_view)
    View btnView;

    @BindView(R.id.btn_negative)
    View btnNegative;

    @BindView(R.id.viewpager)
    LazySetupViewPager pager;

    @BindView(R.id.indicator)
    InkPageIndicator indicator;

    InnerFragmentAdapter adapter;

    /**
     * Set only by show and cleared by the first onAttach after it; a recreated instance starts
     * false and so logs nothing.
     */
    private boolean showEventPending;

    public static InsufficientQuestionCreditDialog newInstance() {
        return new InsufficientQuestionCreditDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insufficient_question_credit, null);

        ButterKnife.bind(this, view);

        pager.setCallback(() -> {
            // Uses the nested adapter, built in the pager callback after the fragment is attached,
            // because its field initializers call getResources.
            adapter = new InnerFragmentAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // An offscreen limit equal to the page count keeps all slides alive.
            pager.setOffscreenPageLimit(adapter.getCount());
            indicator.setViewPager(pager);
        });

        btnNegative.setOnClickListener(v -> dismiss());

        btnView.setOnClickListener(v -> {
            // A plain ShopActivity intent with no extra, unlike the garnet dialog; the dialog
            // stays shown.
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        return view;
    }

    /**
     * Overrides the framework show, so every show call is counted, including those that pass a
     * custom tag. The event is logged once the shown dialog attaches.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        showEventPending = true;
        super.show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // e.g. show followed by attach logs once; a later detach and reattach without another show
        // logs nothing.
        if (showEventPending) {
            showEventPending = false;
            try {
                // Failures from the analytics call are swallowed, so onAttach always completes.
                FirebaseAnalytics.getInstance(context).logEvent("INSUFFICIENT_QCREDIT_DIALOG", null);
            } catch (Exception e) {
                // analytics failures are ignored
            }
        }
    }


    /**
     * Non-static so it can reach the enclosing fragment's getResources; it holds a reference to
     * that fragment.
     */
    public class InnerFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * Initialized when the adapter is constructed; getResources throws if the fragment is not
         * attached at that point.
         */
        TypedArray icons = getResources().obtainTypedArray(R.array.insufficient_credit_icons);
        TypedArray titles = getResources().obtainTypedArray(R.array.insufficient_credit_titles);
        TypedArray descriptions = getResources().obtainTypedArray(R.array.insufficient_credit_descriptions);

        public InnerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from titles; icons and descriptions are read at the same
            // positions.
            return titles.length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.getString(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Icon entries that are not resources fall back to R.drawable.shopimg_qa.
            return PopupInnerFragment.newInstance(icons.getResourceId(position, R.drawable.shopimg_qa), titles.getString(position), descriptions.getString(position));
        }
    }
}
