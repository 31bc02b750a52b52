/*
 * Builds the page search binding from an inflated root. mapBindings walks the view tree once,
 * placing the root at slot 0 and each view listed in sViewsWithIds at its slot. The resulting
 * array feeds the superclass fields. Its rebind cycle runs but changes nothing, since
 * executeBindings is empty and no variable or field is observed.
 */
package com.tortario.page_search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.tortario.page_search.R;
import com.tortario.page_search.presentation.view.BoxView;
import com.tortario.page_search.presentation.view.SearchTabLayout;
import com.tortario.page_search.presentation.viewModel.PageSearchViewModel;

/** Binds activity_page_search; the screen fills its views itself, so the binding binds no expression. */
public class ActivityPageSearchBindingImpl extends ActivityPageSearchBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; the root needs no entry,
     * being slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.questionImageView, 2);
        sViewsWithIds.put(R.id.pageBoxView, 3);
        sViewsWithIds.put(R.id.pageIndicator, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.searchAgain, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
    }

    public ActivityPageSearchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityPageSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (FrameLayout) views[0], (NestedScrollView) views[1], (ImageView) views[2],
                (BoxView) views[3], (SearchTabLayout) views[4], (ViewPager) views[5], (TextView) views[6],
                (FrameLayout) views[7]);
        // Clears the layout tag that data binding layouts put on the root, before setRootTag tags
        // the root with this binding so it can be found again from the view.
        container.setTag(null);
        setRootTag(root);
        // Schedules a rebind, which only reaches the empty executeBindings.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable PageSearchViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as unknown, so the view model can only be set through
        // setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
