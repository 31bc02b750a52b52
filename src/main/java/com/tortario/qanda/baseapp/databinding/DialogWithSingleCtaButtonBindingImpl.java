package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.zing.zalo.zalosdk.R;

public class DialogWithSingleCtaButtonBindingImpl extends DialogWithSingleCtaButtonBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are filled from these ids; btn_cancel goes to slot 5, which becomes
        // cancelButton.
        sViewsWithIds.put(2131362367, 1);
        sViewsWithIds.put(2131364878, 2);
        sViewsWithIds.put(2131364867, 3);
        sViewsWithIds.put(2131362136, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    public DialogWithSingleCtaButtonBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Six slots: slot 0 plus the highest mapped slot, 5.
        this(bindingComponent, root, j.o(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogWithSingleCtaButtonBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slot order 5, 4, 3, 2 follows the parent's parameters: cancel, confirm, message, title.
        super(bindingComponent, root
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // View without a field of its own; only its type is checked.
        LinearLayout bottomButtonLayout = (LinearLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Marks the root view as bound by this binding.
        root.setTag(2131362512, this);
        // Sets the flag to 1, so k() is true until e() clears it.
        m();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            // The initial -1 also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean v(int variableId, Object value) {
        return true;
    }
}
