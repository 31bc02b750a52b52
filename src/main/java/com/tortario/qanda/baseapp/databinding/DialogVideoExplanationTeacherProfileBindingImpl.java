/*
 * Connects a 22-slot view array to the fields of DialogVideoExplanationTeacherProfileBinding.
 * sViewsWithIds assigns 21 view ids to slots 1 to 21, and slot 0 is the root LinearLayout. The
 * constructor casts every slot exactly once, passing 14 views to the base class and only
 * type-checking the other 7. Binding state is a single dirty flag guarded by this object's lock:
 * m() sets it to 1 and calls s(), e() clears it, and k() reports whether it is non-zero.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.igaworks.ssp.R;

public class DialogVideoExplanationTeacherProfileBindingImpl extends DialogVideoExplanationTeacherProfileBinding  {

    /**
     * Keys are view ids and values are slot numbers; the close button, for example, goes to slot
     * 1, which the constructor casts to ImageView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(com.appsflyer.R.id.content, 2);
        sViewsWithIds.put(2131363172, 3);
        sViewsWithIds.put(2131364804, 4);
        sViewsWithIds.put(2131364867, 5);
        sViewsWithIds.put(2131364716, 6);
        sViewsWithIds.put(2131364715, 7);
        sViewsWithIds.put(2131365036, 8);
        sViewsWithIds.put(2131364796, 9);
        sViewsWithIds.put(2131363163, 10);
        sViewsWithIds.put(2131364794, 11);
        sViewsWithIds.put(2131364795, 12);
        sViewsWithIds.put(2131365037, 13);
        sViewsWithIds.put(2131364897, 14);
        sViewsWithIds.put(2131364807, 15);
        sViewsWithIds.put(2131362422, 16);
        sViewsWithIds.put(2131365044, 17);
        sViewsWithIds.put(2131363190, 18);
        sViewsWithIds.put(2131361814, 19);
        sViewsWithIds.put(2131364896, 20);
        sViewsWithIds.put(2131362237, 21);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    public DialogVideoExplanationTeacherProfileBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // The 22 matches the 21 mapped ids plus root slot 0, and 21 is the highest slot the
        // constructor reads.
        this(bindingComponent, root, j.o(bindingComponent, root, 22, null, sViewsWithIds));
    }
    /**
     * Each cast throws ClassCastException if the view in that slot has another type, so a change
     * to a view's type in the layout fails here at construction.
     */
    private DialogVideoExplanationTeacherProfileBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ChipGroup) bindings[21]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[16]
            , (ShapeableImageView) bindings[3]
            , (ImageView) bindings[18]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[20]
            , (View) bindings[8]
            , (View) bindings[13]
            );
        // Views without a field of their own; only their types are checked.
        LinearLayout layout = (LinearLayout) bindings[19];
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[2];
        ImageView imageView = (ImageView) bindings[10];
        TextView firstText = (TextView) bindings[6];
        TextView secondText = (TextView) bindings[9];
        TextView thirdText = (TextView) bindings[14];
        MaterialCardView cardView = (MaterialCardView) bindings[17];
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks the root view as bound by this binding.
        root.setTag(2131362512, this);
        // Runs last, after every field is set, so the flag reads 1 and k() returns true until e()
        // next clears it.
        m();
    }

    /**
     * Returns false for every change, so no field change marks this binding dirty.
     */
    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
    /**
     * Only clears the flag; no view is written.
     */
    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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

    /**
     * Assigns 1 outright rather than adding a bit, and calls s() only after leaving the lock.
     */
    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        s();
    }

    /**
     * Accepts every variable id and value, storing nothing.
     */
    @Override
    public final boolean v(int variableId, Object value) {
        return true;
    }
}
