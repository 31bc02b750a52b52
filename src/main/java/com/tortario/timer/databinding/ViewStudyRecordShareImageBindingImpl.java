package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.igaworks.ssp.R;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity;

public class ViewStudyRecordShareImageBindingImpl extends ViewStudyRecordShareImageBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots of the bindings array; the constructor reads slot 3 as
        // containerView and slot 4 as labelText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365033, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(2131364754, 4);
    }
    // views
    @NonNull
    public final TextView mboundView1;

    /* flag mapping
        flag 0 (0x1L): studyRecord
        flag 1 (0x2L): null
    flag mapping end*/
    public long mDirtyFlags = -1;

    // No observable fields are registered, so field changes never trigger a rebind.
    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public ViewStudyRecordShareImageBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // 5 is the slot count, covering slots 0 to 4 used by sViewsWithIds and the constructor.
        this(bindingComponent, root, j.o(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ViewStudyRecordShareImageBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[3], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root view with this binding.
        root.setTag(2131362512, this);
        // Sets the dirty flags so the first pass writes elapsed time even before any record is
        // set.
        m();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void m() {
        synchronized(this) {
                // Assigning 0x2 drops 0x1, but 0x2 alone still passes the 0x3 mask in e(), so
                // everything is rewritten.
                mDirtyFlags = 0x2L;
        }
        s();
    }

    // Reports whether any binding is still dirty.
    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Sets the variable with the given id; returns whether it belongs to this layout.
    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // 39 is the only variable id this layout accepts; any other id is ignored and reported as
        // false.
        if (39 == variableId) {
            setStudyRecord((StudyRecordEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setStudyRecord(StudyRecordEntity StudyRecord) {
        this.mStudyRecord = StudyRecord;
        synchronized(this) {
            // Flag 0x1 must be set before s() so the pending pass sees the record as changed.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 39 that v() accepts for this variable.
        b(39);
        s();
    }

    // Writes the pending values to the views.
    @Override
    public final void e() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a setter running during this pass marks
        // the binding dirty again for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudyRecordEntity studyRecord = mStudyRecord;
        long studyRecordElapsedSecond3 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



            // A null record leaves the value at 0, so 0 is passed to setElapsedTime.
            if (studyRecord != null) {
                // read studyRecord.elapsedSecond
                studyRecordElapsedSecond3 = studyRecord.elapsedSecond;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Converts seconds to milliseconds, e.g. 90 s becomes 90000.
            BindingAdaptersKt.setElapsedTime(this.mboundView1, studyRecordElapsedSecond3 * 1000L);
        }
    }
}
