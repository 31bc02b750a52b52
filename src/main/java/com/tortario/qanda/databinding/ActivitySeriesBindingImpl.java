/*
 * Concrete data binding for activity_series. mapBindings resolves the root, toolbar and web view
 * into a three-slot array, the base class receives slots 1 and 2, and the constructor schedules
 * one rebind. setViewModel keeps the model in mViewModel but sets no dirty bit and requests no
 * rebind. executeBindings reads nothing from it, so a pass only changes the flag.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.homeTab.ui.SeriesActivityViewModel;
import com.tortario.qanda.homeTab.ui.webview.SeriesTabWebView;

/** Binds activity_series: the toolbar and the web view looked up by id; the view model binds no view. */
public class ActivitySeriesBindingImpl extends ActivitySeriesBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1L sets every bit, so a binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root, and the toolbar and web view take slots 1 and 2, the indices the
        // private constructor casts.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    public ActivitySeriesBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Requests three slots to match the root plus the two mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private ActivitySeriesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (Toolbar) objects[1], (SeriesTabWebView) objects[2]);
        ((LinearLayout) objects[0]).setTag(null);
        // Ties this binding to the root view's tag.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SeriesActivityViewModel viewModel) {
        // Only stores the model; because no flag changes, a later call does not lead to
        // executeBindings.
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings after the dirty bit is set outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, including any view-model id, so a generic setVariable call
        // never sets the model; setViewModel has to be used.
        return false;
    }

    /**
     * No observables are registered, so no field change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag without touching any view.
            mDirtyFlags = 0L;
        }
    }
}
