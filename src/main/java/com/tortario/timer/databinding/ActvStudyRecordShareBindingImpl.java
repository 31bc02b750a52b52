package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity;

public class ActvStudyRecordShareBindingImpl extends ActvStudyRecordShareBinding {

    /**
     * Values are slots in the bindings array. Each one has to match a cast in the private
     * constructor below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131365077, 1);
        sViewsWithIds.put(2131362103, 2);
        sViewsWithIds.put(2131363048, 3);
        sViewsWithIds.put(2131362361, 4);
        sViewsWithIds.put(2131362165, 5);
        sViewsWithIds.put(2131362164, 6);
        sViewsWithIds.put(2131362163, 7);
    }

    public ActvStudyRecordShareBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // The array has 8 slots: slot 0 plus the seven looked-up views.
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActvStudyRecordShareBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Slots used: 2 image, 7 button, 6 button1, 5 button2, 3 tabs, 1 pager. Keep these in step
        // with sViewsWithIds.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[5]
            , (TabLayout) bindings[3]
            , (ViewPager2) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root carries this binding under the shared binding tag key.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x2 is the only bit this binding ever sets. e() clears it.
                mDirtyFlags = 0x2L;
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
        // Only id 11 is accepted. A value that is not a StudyRecordEntity throws
        // ClassCastException.
        if (11 == variableId) {
            // The entity is only type-checked, not stored.
            StudyRecordEntity entity = (StudyRecordEntity) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set and are replaced by 0x2 in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
