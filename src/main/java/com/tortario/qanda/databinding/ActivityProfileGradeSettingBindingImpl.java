package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

import com.appsflyer.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public class ActivityProfileGradeSettingBindingImpl extends ActivityProfileGradeSettingBinding {
    /**
     * Maps eight view ids to slots 1 through 8, with the root LinearLayout at slot 0.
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
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(R.id_2.title, 2);
        sViewsWithIds.put(2131362529, 3);
        sViewsWithIds.put(2131363614, 4);
        sViewsWithIds.put(2131362569, 5);
        sViewsWithIds.put(2131362262, 6);
        sViewsWithIds.put(2131362194, 7);
        sViewsWithIds.put(2131363948, 8);
    }

    public ActivityProfileGradeSettingBindingImpl(f_2 bindingComponent, @NonNull View view) {
        // 9 is the root plus the eight mapped ids, so slots 0 through 8 are valid.
        Object[] objects = j.o(bindingComponent, view, 9, null, sViewsWithIds);
        LinearLayout gradeContainer = (LinearLayout) objects[7];
        ChipGroup firstChipGroup = (ChipGroup) objects[6];
        TextView subtitleText = (TextView) objects[3];
        View separatorView = (View) objects[5];
        ChipGroup secondChipGroup = (ChipGroup) objects[4];
        MaterialButton saveButton = (MaterialButton) objects[8];
        TextView headerTitle = (TextView) objects[2];
        MaterialToolbar toolbar = (MaterialToolbar) objects[1];
        // Only objects[5] reaches the superclass; the other slots read above are not stored.
        super(bindingComponent, view, separatorView);
        ((LinearLayout) objects[0]).setTag(null);
        view.setTag(2131362512, this);
        // Runs after the tag is set, so the first refresh sees a fully wired binding.
        m();
    }
}
