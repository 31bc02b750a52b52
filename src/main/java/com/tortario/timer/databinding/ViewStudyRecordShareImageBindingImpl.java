/*
 * Concrete binding for the share image layout that locates its views once and writes the study
 * record into them. The constructor maps view ids to array slots, hands the views to the base
 * class and marks everything dirty. setStudyRecord stores the record, sets a dirty bit under the
 * lock and requests a rebind. The framework then calls executeBindings, which clears the flags and
 * writes the formatted elapsed seconds and the nickname.
 */
package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.tortario.qanda.baseapp.util.player.PlayerUtilsKt;
import com.tortario.timer.R;
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity;

public class ViewStudyRecordShareImageBindingImpl extends ViewStudyRecordShareImageBinding {

    /**
     * Maps each bound view id to its slot in the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shadowView, 1);
        sViewsWithIds.put(R.id.containerView, 2);
        sViewsWithIds.put(R.id.labelText, 3);
        sViewsWithIds.put(R.id.tvStudyTime, 4);
        sViewsWithIds.put(R.id.tvNickname, 5);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor runs
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ViewStudyRecordShareImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewStudyRecordShareImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange, which observes nothing.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so bind on the same view can find it.
        setRootTag(root);
        // Schedules the first pass, so a binding with no record still shows a zero time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only bit this binding reads or sets.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No BR ids are declared for this module: variables are set through their setters.
        return false;
    }

    @Override
    public void setStudyRecord(@Nullable StudyRecordEntity studyRecord) {
        this.mStudyRecord = studyRecord;
        synchronized(this) {
            // OR keeps any bits already set; the record field itself is written outside the lock.
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the views are written, so a record set meanwhile raises the flag
            // again and gets its own pass.
            mDirtyFlags = 0L;
        }
        StudyRecordEntity studyRecord = mStudyRecord;
        // A null record shows a zero time and no nickname.
        tvStudyTime.setText(PlayerUtilsKt.formatDuration(studyRecord == null ? 0L : studyRecord.getElapsedSecond()));
        // Both texts are rewritten on each pass, whichever bits were set.
        tvNickname.setText(studyRecord == null ? null : studyRecord.getNickname());
    }
}
