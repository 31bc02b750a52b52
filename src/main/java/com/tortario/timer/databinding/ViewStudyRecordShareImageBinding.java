package com.tortario.timer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.timer.domain.entity.study_record.StudyRecordEntity;

/**
 * Holds the container and label views plus the study record to show; the Impl subclass writes the
 * record into its views.
 */
public abstract class ViewStudyRecordShareImageBinding extends j {

    public StudyRecordEntity mStudyRecord;

    @NonNull
    public final View containerView;

    @NonNull
    public final TextView labelText;

    public ViewStudyRecordShareImageBinding(Object _bindingComponent, View _root,
            View containerView, TextView labelText) {
        super(0, _root, _bindingComponent);
        this.containerView = containerView;
        this.labelText = labelText;
    }

    public abstract void setStudyRecord(StudyRecordEntity studyRecord);
}
