/*
 * Connects MainHistoryFragment's view fields to the views of its layout, and routes clicks on the
 * wifi icon and the profile container to the fragment's handler methods. The constructor finds
 * each view by id and assigns it to the matching field. unbind reverses this by clearing every
 * field and detaching both click listeners, and it may run only once per binding.
 * MainHistoryFragment gets this object from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.tortario.qanda.presenetation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

public class MainHistoryFragment_ViewBinding implements Unbinder {
    private MainHistoryFragment target;

    /**
     * Kept so that unbind can detach the click listener set on the wifi icon.
     */
    private View view2131362137;
    /**
     * Kept so that unbind can detach the click listener set on the profile container.
     */
    private View view2131362020;

    @UiThread
    public MainHistoryFragment_ViewBinding(MainHistoryFragment target, View source) {
        this.target = target;

        // The lookup throws when the id is missing from the layout or the view has a different
        // type; the string names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.iconSetting = Utils.findRequiredViewAsType(source, R.id.icon_setting, "field 'iconSetting'", ImageView.class);
        // The wifi icon is both a field and a click target, so it is found once, cast for the
        // field, and then given a listener.
        view2131362137 = Utils.findRequiredView(source, R.id.icon_wifi, "field 'iconWifi' and method 'moveToWifiStatusActivity'");
        target.iconWifi = Utils.castView(view2131362137, R.id.icon_wifi, "field 'iconWifi'", ImageView.class);
        // The debouncing listener ignores repeated clicks in quick succession and forwards a click
        // to the fragment's handler.
        view2131362137.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moveToWifiStatusActivity();
            }
        });
        target.imgvProfile = Utils.findRequiredViewAsType(source, R.id.imgv_profile, "field 'imgvProfile'", CircleImageView.class);
        target.txtvNickName = Utils.findRequiredViewAsType(source, R.id.txtvNickName, "field 'txtvNickName'", TextView.class);
        target.txtvMembershipState = Utils.findRequiredViewAsType(source, R.id.txtvMembershipState, "field 'txtvMembershipState'", TextView.class);
        target.containerNoActive = Utils.findRequiredViewAsType(source, R.id.container_no_active, "field 'containerNoActive'", LinearLayout.class);
        target.recvAlbumList = Utils.findRequiredViewAsType(source, R.id.recvAlbumList, "field 'recvAlbumList'", RecyclerView.class);
        target.txtvFreeQuestion = Utils.findRequiredViewAsType(source, R.id.txtvFreeQuestion, "field 'txtvFreeQuestion'", TextView.class);
        target.btnActiveMore = Utils.findRequiredViewAsType(source, R.id.btn_active_more, "field 'btnActiveMore'", TextView.class);
        target.recvActiveHistory = Utils.findRequiredViewAsType(source, R.id.recvActiveHistory, "field 'recvActiveHistory'", RecyclerView.class);
        target.containerActive = Utils.findRequiredViewAsType(source, R.id.container_active, "field 'containerActive'", LinearLayout.class);
        view2131362020 = Utils.findRequiredView(source, R.id.container_profile, "field 'containerProfile' and method 'moveToMembershipNProfileActivity'");
        target.containerProfile = Utils.castView(view2131362020, R.id.container_profile, "field 'containerProfile'", RelativeLayout.class);
        view2131362020.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moveToMembershipNProfileActivity();
            }
        });
        target.btnOcrWithNoActiveHistory = Utils.findRequiredViewAsType(source, R.id.btn_ocr_with_no_active_history, "field 'btnOcrWithNoActiveHistory'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHistoryFragment target = this.target;
        // A second unbind throws, because target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, the fragment no longer holds its views past
        // onDestroyView; its callbacks check for these nulls.
        target.progressBar = null;
        target.iconSetting = null;
        target.iconWifi = null;
        target.imgvProfile = null;
        target.txtvNickName = null;
        target.txtvMembershipState = null;
        target.containerNoActive = null;
        target.recvAlbumList = null;
        target.txtvFreeQuestion = null;
        target.btnActiveMore = null;
        target.recvActiveHistory = null;
        target.containerActive = null;
        target.containerProfile = null;
        target.btnOcrWithNoActiveHistory = null;

        // Detaching the listeners removes the views' references back to the fragment.
        view2131362137.setOnClickListener(null);
        view2131362137 = null;
        view2131362020.setOnClickListener(null);
        view2131362020 = null;
    }
}
