/*
 * Wires the image button to the view model's dismiss event. The constructor maps the views,
 * creates one click callback and sets dirty bit 2. executeBindings then attaches that callback
 * only when bit 2 is set, and a click runs onCallback, which sets Unit.INSTANCE on the dismiss
 * event of the current view model. setViewModel sets only bit 1, which executeBindings does not
 * act on, so swapping the view model rebinds no view and the next click reads the new mViewModel.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.ads.R;
import com.tortario.ads.generated.callback.OnClickListener;
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectViewModel;

import kotlin.Unit;

public class DialogDateSelectBindingImpl extends DialogDateSelectBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    public final OnClickListener mCallback1;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The title, divider and recycler view are found by ID into slots 2 to 4, while slot 1,
        // the image button, has no entry here.
        sViewsWithIds.put(R.id.date_select_title, 2);
        sViewsWithIds.put(R.id.date_select_divider, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public DialogDateSelectBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogDateSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageButton) bindings[1]
            , (RecyclerView) bindings[4]
            );
        this.imageButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll so that the rebind that call requests finds the listener
        // already built; it is created with this binding as its listener and with source id 1.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation, and it overwrites the initial -1 rather than adding
            // to it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (44 == variableId) {
            setViewModel((DateSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(DateSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Uses the same id 44 that setVariable routes to this setter.
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a bit set by another thread after the
            // clear is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the click listener only needs to be attached after a full invalidation
        if ((dirtyFlags & 2L) != 0) {
            this.imageButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onCallback(int sourceId) {
        DateSelectViewModel viewModel = mViewModel;

        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once into a local, so the null check and the call use the same
        // object. With no view model the click does nothing, and sourceId is not examined.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.getDismissEvent().setValue(Unit.INSTANCE);
        }
    }
}
