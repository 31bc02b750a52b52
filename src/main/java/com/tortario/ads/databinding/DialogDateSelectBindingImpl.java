package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c5.f_2;
import c5.j;

import com.tortario.ads.generated.callback.OnClickListener;
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectViewModel;

import kotlin.Unit;

/**
 * Sends clicks on imageButton to the view model's dismissEvent through mCallback1.
 */
public class DialogDateSelectBindingImpl extends DialogDateSelectBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    public final OnClickListener mCallback1;
    /**
     * Bit 1 means the view model was set and bit 2 means a full refresh from m(). The starting
     * value -1 covers both until the constructor calls m().
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // These entries fill slots 2 to 4 of the 5-slot array. Slot 1 is cast to imageButton and
        // slot 0 to the ConstraintLayout root without any entry here.
        sViewsWithIds.put(2131364847, 2);
        sViewsWithIds.put(2131364779, 3);
        sViewsWithIds.put(2131363931, 4);
    }

    public DialogDateSelectBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogDateSelectBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageButton) bindings[1]
            , (RecyclerView) bindings[4]
            );
        this.imageButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        // onCallback ignores sourceId, so this id does not change what a click does.
        mCallback1 = new OnClickListener(this, 1);
        m();
    }

    @Override
    public final void m() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable) {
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
        b(44);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized (this) {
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

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.dismissEvent.k(Unit.INSTANCE);
        }
    }
}
