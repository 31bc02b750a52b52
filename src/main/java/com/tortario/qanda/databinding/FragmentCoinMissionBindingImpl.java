package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Binds a root FrameLayout that holds one included error layout and sixteen views found by id.
 * Nothing from a view model is written into the views here.
 */
public class FragmentCoinMissionBindingImpl extends FragmentCoinMissionBinding {

    /**
     * 18 slots: index 0 is the root, index 1 the include, and indices 2 to 17 are the views listed
     * below.
     */
    public static final j.d_2 sIncludes = new j.d_2(18);
    public static final SparseIntArray sViewsWithIds;
    // bit 0: the included error layout changed, bit 2: everything must be rebound
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        String[] includedLayouts = {"layout_error"};
        // The include named layout_error goes into slot 1 and sits under the view in slot 0.
        sIncludes.a(0, new int[]{1}, new int[]{2131558969}, includedLayouts);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363905, 2);
        sViewsWithIds.put(2131363207, 3);
        sViewsWithIds.put(2131363130, 4);
        sViewsWithIds.put(2131363137, 5);
        sViewsWithIds.put(2131363206, 6);
        sViewsWithIds.put(2131363015, 7);
        sViewsWithIds.put(2131364777, 8);
        sViewsWithIds.put(2131364786, 9);
        sViewsWithIds.put(2131362308, 10);
        sViewsWithIds.put(2131364878, 11);
        sViewsWithIds.put(2131364745, 12);
        sViewsWithIds.put(2131364747, 13);
        sViewsWithIds.put(2131363132, 14);
        sViewsWithIds.put(2131363275, 15);
        sViewsWithIds.put(2131363080, 16);
        // This entry uses the platform id rather than an app id. Slot 17 is the last one, so the
        // array size must stay 18.
        sViewsWithIds.put(android.R.id.progress, 17);
    }

    public FragmentCoinMissionBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // Slot numbers from sIncludes and sViewsWithIds must stay below the 18 passed here.
        this(bindingComponent, root, j.o(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCoinMissionBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Each cast must match
        // the view type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root
            , (ImageButton) bindings[10]
            , (LayoutErrorBinding) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[16]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[15]
            , (ProgressBar) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            );
        // The back link is set only when an include was created.
        j includedBinding = this.layoutError;
        if (includedBinding != null) {
            includedBinding.j_3 = this;
        }
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the plain tag only. The keyed tag set on the next line is stored separately.
        this.rootFrame.setTag(null);
        // associate this binding with its root view
        root.setTag(2131362512, this);
        // Runs after every field is assigned. It replaces the initial -1 with the full-rebind bit.
        m();
    }

    /**
     * Marks this binding and its include for a full rebind. The flags are replaced rather than
     * ORed, so any pending bit 0 is dropped because bit 2 covers it.
     */
    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        layoutError.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (layoutError.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // the view model is the only variable of this layout
        return 44 == variableId;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        layoutError.u(lifecycleOwner);
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        layoutError.f();
    }
}
