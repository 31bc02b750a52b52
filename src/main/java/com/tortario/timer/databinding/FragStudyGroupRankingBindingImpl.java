/*
 * On each binding pass, decides whether the ranking list or the empty placeholder is visible, from
 * the ResponseState held by the view model's ranking LiveData. The constructor maps the root and
 * seven views, declares one observable slot and calls invalidateAll, so a first pass is scheduled.
 * setViewModel and each change of the observed LiveData set bit 1 of mDirtyFlags and lead to a
 * rebind. executeBindings clears the flags, registers slot 0 on the current LiveData and sets both
 * visibilities. Every access to mDirtyFlags holds the lock on this binding.
 */
package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.tortario.qanda.baseapp.model.ResponseState;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.tortario.timer.R;
import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageViewModel;

public class FragStudyGroupRankingBindingImpl extends FragStudyGroupRankingBinding {

    /**
     * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the private constructor: slot 1 is the
        // RecyclerView, slot 2 the LinearLayout, and so on up to slot 7.
        sViewsWithIds.put(R.id.rankingList, 1);
        sViewsWithIds.put(R.id.placeholder, 2);
        sViewsWithIds.put(R.id.icNotFound, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
        sViewsWithIds.put(R.id.profileButton, 6);
        sViewsWithIds.put(R.id.emptyText, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass has run.
     */
    public long mDirtyFlags = -1L;

    public FragStudyGroupRankingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: slot 0 for the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragStudyGroupRankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the LiveData slot 0 that executeBindings registers.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (MaterialButton) bindings[6]
                , (TextView) bindings[7]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are declared for this module: variables are set through their setters.
        return false;
    }

    @Override
    public void setViewModel(@Nullable StudyGroupRankingPageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of the observed ranking state rebinds the views.
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Returning true makes the base class request a rebind for this change.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        StudyGroupRankingPageViewModel viewModel = mViewModel;
        LiveData<ResponseState> state = viewModel == null ? null : viewModel.getStudyGroupRankingState();
        // Passing null, as when no view model is set, removes the observer from the previous
        // LiveData; a different LiveData replaces the old registration in slot 0.
        updateLiveDataRegistration(0, state);
        // An empty ranking shows the placeholder in place of the list.
        boolean empty = state != null && state.getValue() instanceof ResponseState.Empty;
        // Example: a value of ResponseState.Empty shows the placeholder and hides the list; a null
        // model, a null value or any other state hides the placeholder and shows the list, so
        // exactly one of the two views is visible.
        placeholder.setVisibility(empty ? View.VISIBLE : View.GONE);
        rankingList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
