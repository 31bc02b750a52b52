/*
 * Fills the answer screen from a QuestionInfo: the asker's name, the question text and the
 * question picture. setQuestionInfo marks a dirty bit and requests a rebind, and executeBindings
 * later clears the flags and pushes the stored info into the three views; invalidateAll forces the
 * same path. The view model is stored, but executeBindings never reads it.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.search.R;
import com.tortario.search.domain.entity.QuestionInfo;
import com.tortario.search.presentation.viewModel.StudentAnswerViewModel;

/** Binds activity_student_answer: the question's asker, text and picture from questionInfo. */
public class ActivityStudentAnswerBindingImpl extends ActivityStudentAnswerBinding {
    /**
     * Slots for mapBindings: each view id gets an index from 1 to 7 in the array passed to the
     * private constructor, and index 0 holds the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.studentName, 2);
        sViewsWithIds.put(R.id.questionText, 3);
        sViewsWithIds.put(R.id.questionImage, 4);
        sViewsWithIds.put(R.id.studentImage, 5);
        sViewsWithIds.put(R.id.cameraButton, 6);
        sViewsWithIds.put(R.id.resetButton, 7);
    }

    public ActivityStudentAnswerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityStudentAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (Toolbar) views[1], (TextView) views[2], (TextView) views[3],
                (ImageView) views[4], (ImageView) views[5], (Button) views[6], (Button) views[7]);
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable StudentAnswerViewModel viewModel) {
        // Only stored: executeBindings reads nothing from the view model, so no dirty bit or
        // rebind follows.
        mViewModel = viewModel;
    }

    @Override
    public void setQuestionInfo(@Nullable QuestionInfo questionInfo) {
        mQuestionInfo = questionInfo;
        // Setting bit 1 under the object's lock marks pending work; requestRebind then schedules
        // executeBindings to apply it.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the generic variable setter sets neither variable;
        // callers use the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before mQuestionInfo is read, so a setQuestionInfo arriving during
            // binding sets the bit again and gets its own pass.
            mDirtyFlags = 0L;
        }
        QuestionInfo info = mQuestionInfo;
        // A null info blanks both texts and passes a null URL to loadImage.
        studentName.setText(info == null ? null : info.getStudentName());
        questionText.setText(info == null ? null : info.getQuestionText());
        BindingAdaptersKt.loadImage(info == null ? null : info.getQuestionImageUrl(), questionImage);
    }
}
