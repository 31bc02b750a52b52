package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.r_2;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.baseapp.model.ResponseState;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageViewModel;

import retrofit2.HttpException;

/**
 * Shows either rankingList or scrollContainer, never both. The choice depends on whether the view
 * model's response state counts as not found.
 */
public class FragStudyGroupRankingBindingImpl extends FragStudyGroupRankingBinding {

    public static final  android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 8 come from this table. Slots 1 and 2 are rankingList and scrollContainer,
        // whose tags are cleared below, and slot 0 is the root.
        sViewsWithIds.put(2131362985, 3);
        sViewsWithIds.put(2131364809, 4);
        sViewsWithIds.put(2131364808, 5);
        sViewsWithIds.put(2131362158, 6);
        sViewsWithIds.put(2131364849, 7);
        sViewsWithIds.put(2131362083, 8);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout mRootLayout;

    public FragStudyGroupRankingBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // The 9 covers slots 0 through 8.
        this(bindingComponent, root, j.o(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragStudyGroupRankingBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rankingList.setTag(null);
        this.scrollContainer.setTag(null);
        // tag the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x4 is the "null" flag in the mapping below. Because e tests against 0x7, this
                // bit alone forces one full pass even when no view model is set.
                mDirtyFlags = 0x4L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 44 is accepted, the same id setViewModel passes to b. Any other id returns
        // false, so the caller knows the value was not taken.
        if (44 == variableId) {
            setViewModel((StudyGroupRankingPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(StudyGroupRankingPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (viewModel) makes the next e read responseState from the new model.
            mDirtyFlags |= 0x2L;
        }
        b(44);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                // only a change of the whole response state counts
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                        // Flag 0 records that the observed response state itself changed.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        // No other local field id is watched.
        return false;
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // rest of e then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        r_2 viewModelResponseState = null;
        ResponseState viewModelResponseStateGetValue = null;
        boolean viewModelResponseStateNotFound = false;
        boolean viewModelResponseStateNotFoundViewModelResponseStateNotAvailable = false;
        StudyGroupRankingPageViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.responseState
                    viewModelResponseState = viewModel.responseState;
                }
                // This runs even when the view model or its state is null, passing null for local
                // field 0.
                w(0, viewModelResponseState);

                if (viewModelResponseState != null) {
                    // read viewModel.responseState's current value
                    viewModelResponseStateGetValue = (ResponseState) viewModelResponseState.d();
                }

                // A null model, state or value leaves notFound false, so the list is shown and the
                // scroll container hidden. For example, Failed with HTTP 500 also shows the list,
                // and only 404 or NotAvailable swaps the two.
                if (viewModelResponseStateGetValue != null) {
                    // a failure with HTTP 404 or an unavailable state counts as not found
                    boolean viewModelResponseStateFailedThrowableCode =
                            viewModelResponseStateGetValue instanceof ResponseState.Failed
                            && ((ResponseState.Failed) viewModelResponseStateGetValue).throwable instanceof HttpException
                            && ((HttpException) ((ResponseState.Failed) viewModelResponseStateGetValue).throwable).code() == 404;
                    viewModelResponseStateNotFound = viewModelResponseStateFailedThrowableCode
                            || viewModelResponseStateGetValue instanceof ResponseState.NotAvailable;
                }

                viewModelResponseStateNotFoundViewModelResponseStateNotAvailable = !viewModelResponseStateNotFound;
        }
        // Both views are set in the same pass from the same flag, so their visibility always stays
        // opposite.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdaptersKt.setVisible(this.rankingList, (viewModelResponseStateNotFoundViewModelResponseStateNotAvailable));
            BindingAdaptersKt.setVisible(this.scrollContainer, (viewModelResponseStateNotFound));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.responseState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
