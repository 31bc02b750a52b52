package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.airbnb.lottie.LottieAnimationView;

public class AdsPlaceHolderDialogFragmentBindingImpl extends AdsPlaceHolderDialogFragmentBinding {

    /**
     * Maps a view id to slots 1 to 4. Slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(2131364878, 1);
        viewIds.put(2131361966, 2);
        viewIds.put(2131363170, 3);
        viewIds.put(2131364851, 4);
    }

    public AdsPlaceHolderDialogFragmentBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in viewIds.
        this(bindingComponent, root, j.o(bindingComponent, root, 5, null, viewIds));
    }

    // bindings holds the views mapped once for this layout
    private AdsPlaceHolderDialogFragmentBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the frame and slot 4 the title. Slots 1 and 3 are cast here but not stored in
        // any field.
        super(bindingComponent, root, (FrameLayout) bindings[2], (TextView) bindings[4]);
        LottieAnimationView Lottieview = (LottieAnimationView) bindings[3];
        TextView TextviewtitleView = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the tag key shared by every binding in this
        // module.
        root.setTag(2131362512, this);
        m();
    }


    @Override
    public final void e() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void m() {
        synchronized(this) {
            // Bit 1 is the only flag. e() just clears it, since this layout binds no expressions.
            dirtyFlags = 1;
        }
        s();
    }

        @Override
  public final boolean v(int variableId, Object variable) {
        // Returns true for any variable id, and no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
    }
