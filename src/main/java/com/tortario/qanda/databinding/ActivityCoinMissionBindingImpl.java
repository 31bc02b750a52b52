/*
 * Adds change tracking to ActivityCoinMissionBinding through the dirtyFlags bit field, which every
 * method shown reads and writes under this object's lock. Each override that touches state also
 * forwards to the included layoutError binding. l resets the flags and calls layoutError.l before
 * q, i reports pending work from itself or the include, s passes the lifecycle owner down after
 * super, and d clears the flags before layoutError.e. Changes from the include arrive through o
 * under local field id 0 and set bit 0x1.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class ActivityCoinMissionBindingImpl extends ActivityCoinMissionBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    static {
        // The size 20 covers slots 0 through 19: slot 1 appears in the include entry below and
        // slots 2 to 19 in viewsWithIds.
        includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        includedLayouts.d(0, new int[]{1}, new int[]{2131559050}, new String[]{"layout_error"});
        // Each id maps to its own slot; several, such as headerContainer, dailySection and
        // studyMissionList, have no matching field in ActivityCoinMissionBinding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.backButton, 3);
        viewsWithIds.put(R.id.headerTitle, 4);
        viewsWithIds.put(R.id.coinImage, 5);
        viewsWithIds.put(R.id.coinCountText, 6);
        viewsWithIds.put(R.id.headerImage, 7);
        viewsWithIds.put(R.id.headerContainer, 8);
        viewsWithIds.put(R.id.contentLayout, 9);
        viewsWithIds.put(R.id.dailySection, 10);
        viewsWithIds.put(R.id.dailySectionTitle, 11);
        viewsWithIds.put(R.id.dailyProgressText, 12);
        viewsWithIds.put(R.id.missionList, 13);
        viewsWithIds.put(R.id.studySection, 14);
        viewsWithIds.put(R.id.studySectionTitle, 15);
        viewsWithIds.put(R.id.studyMissionList, 16);
        viewsWithIds.put(R.id.membershipSection, 17);
        viewsWithIds.put(R.id.membershipSubscribeList, 18);
        viewsWithIds.put(android.R.id.progress, 19);
    }

    public ActivityCoinMissionBindingImpl(DataBindingComponent bindingComponent, View root, ImageButton backButton,
            LayoutErrorBinding layoutError, ImageView headerImage, TextView headerTitle,
            ImageView coinImage, LinearLayout missionList, RelativeLayout contentLayout,
            TextView coinCountText, ProgressBar loadingProgress, Toolbar toolbar,
            TextView missionTitleText, TextView missionDescText,
            TextView rewardText, TextView progressText,
            TextView statusText, TextView actionText) {
        super(bindingComponent, root, backButton, layoutError, headerImage, headerTitle,
                coinImage, missionList, contentLayout, coinCountText, loadingProgress, toolbar,
                missionTitleText, missionDescText, rewardText, progressText, statusText, actionText);
    }

    /**
     * Bit 0x1 is set when the error include reports a change and bit 0x4 by l; 0 means nothing is
     * pending.
     */
    public long dirtyFlags;

    @Override
    public final void l() {
        synchronized (this) {
            // Plain assignment replaces a pending 0x1 bit rather than adding to it.
            dirtyFlags = 0x4L;
        }
        layoutError.l();

        q();
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The include is asked only after the lock is released, so its state is checked without
        // holding this binding's monitor.
        if (layoutError.i()) {
            return true;
        }
        return false;
    }

    @Override
    public final void s(LifecycleOwner lifecycleOwner) {
        super.s(lifecycleOwner);
        layoutError.s(lifecycleOwner);
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object variable) {
        // Only local field 0, the error include, is tracked; any other id returns false without
        // marking anything.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutError((LayoutErrorBinding) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutError(LayoutErrorBinding ViewBinding, int fieldId) {
        // Field id 0 marks a change of all fields
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field ids other than 0 are reported as unhandled and leave dirtyFlags untouched.
        return false;
    }

    @Override
    public final void d() {
        synchronized (this) {
            // Flags are cleared without being read, so no bit set earlier leads to work here
            // beyond the include's e call.
            dirtyFlags = 0;
        }

        layoutError.e();
    }
}
