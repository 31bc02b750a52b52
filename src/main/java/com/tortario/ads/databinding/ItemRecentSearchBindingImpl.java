/*
 * Shows a RecentType.History on a card row. The check box's visible-flag follows delete mode, the
 * card follows the item's checked state, and the text label's visible-flag follows whether the OCR
 * result has a video solution. setHistory sets bit 1 and invalidateAll sets bit 2. When either bit
 * is set, executeBindings reads all three values from the history and then writes them to the
 * views in one step. The image is kept for callers and is never written here.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.ads.R;
import com.google.android.material.card.MaterialCardView;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode;
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType;
import com.tortario.qanda.domain.history.model.OcrSearchResult;

public class ItemRecentSearchBindingImpl extends ItemRecentSearchBinding {

    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaterialCardView mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by ID, into slot 3, while the card, text view and check box fill
        // slots 0 to 2 without an entry here.
        sViewsWithIds.put(R.id.image, 3);
    }

    public ItemRecentSearchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemRecentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CheckBox) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        // The tags are cleared only on the three views that executeBindings writes to, and the
        // image is left as mapped.
        this.checkBox.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setHistory((RecentType.History) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setHistory(RecentType.History History) {
        this.mHistory = History;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentType.History history = mHistory;
        // These defaults hold when history is null or has no OCR result: every flag is false, so
        // the check box and label get false and the card is unchecked.
        RecentSearchMode historyMode = null;
        OcrSearchResult historyOcrSearchResult = null;
        boolean historyModeDeleteInstance = false;
        boolean historyChecked = false;
        boolean historyOcrSearchResultShowLabel = false;

        if ((dirtyFlags & 3L) != 0) {
            if (history != null) {
                historyMode = history.getMode();
                historyChecked = history.getChecked();
                historyOcrSearchResult = history.getOcrSearchResult();
            }
            // instanceof is false for a null mode, so a missing mode counts as not being in delete
            // mode.
            historyModeDeleteInstance = historyMode instanceof RecentSearchMode.Delete;
            if (historyOcrSearchResult != null) {
                historyOcrSearchResultShowLabel = historyOcrSearchResult.getHasVideoSolution();
            }
        }
        // For example, a History in Delete mode that is checked and whose result has no video
        // solution gives true to the check box's setVisible, a checked card and false to the
        // label's setVisible.
        if ((dirtyFlags & 3L) != 0) {
            BindingAdaptersKt.setVisible(this.checkBox, historyModeDeleteInstance);
            this.mboundView0.setChecked(historyChecked);
            BindingAdaptersKt.setVisible(this.textView, historyOcrSearchResultShowLabel);
        }
    }
}
