package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public class ActivityProfilePhoneBindingImpl extends ActivityProfilePhoneBinding {
    /**
     * -1L is set on the next field, so k() reports pending work until e() first clears it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized (this) {
            // Only bit 1L is used, because this binding has no observed fields.
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean v(int localFieldId, Object object) {
        return true;
    }

    static {
        // Maps eight view ids to slots 1 through 8, with the ConstraintLayout root at slot 0. Each
        // slot index must match the cast used in the constructor.
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(2131363947, 2);
        sViewsWithIds.put(2131363065, 3);
        sViewsWithIds.put(2131362608, 4);
        sViewsWithIds.put(2131362141, 5);
        sViewsWithIds.put(2131363063, 6);
        sViewsWithIds.put(2131362606, 7);
        sViewsWithIds.put(2131362104, 8);
    }

    public ActivityProfilePhoneBindingImpl(f_2 bindingComponent, @NonNull View view) {
        Object[] objects = j.o(bindingComponent, view, 9, null, sViewsWithIds);
        // Example: objects[8] becomes firstButton and objects[5] becomes secondButton, so the slot
        // numbers do not follow the parameter order.
        super(bindingComponent, view, (Button) objects[8], (Button) objects[5], (EditText) objects[7], (EditText) objects[4], (OldTextInputLayout) objects[6], (OldTextInputLayout) objects[3], (TextView) objects[2], (MaterialToolbar) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        // The binding is stored on the root view under a fixed key after the root's own tag is
        // cleared.
        view.setTag(2131362512, this);
        m();
    }
}
