/*
 * Concrete binding for the landscape controller. It collects views by id into an eleven-slot
 * array, hands them to the base class, and tracks pending work in one dirtyFlags value. The
 * constructor calls m(), so a new binding starts dirty; f() clears the flag and k() reports it. No
 * fields are observed and no variables are stored.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.applovin.sdk.R;
import com.tortario.qanda.baseapp.ui.player.QandaTimeBar;

public class ViewPlayerLandscapeControllerBindingImpl extends ViewPlayerLandscapeControllerBinding {

    /**
     * Maps view ids to array slots. Slot 0 holds the root ConstraintLayout, so mapped ids start at
     * 1.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.exo_play, 1);
        viewIdToIndex.put(R.id.exo_pause, 2);
        viewIdToIndex.put(R.id.exo_rew, 3);
        viewIdToIndex.put(R.id.progress_circular, 4);
        viewIdToIndex.put(R.id.exo_ffwd, 5);
        viewIdToIndex.put(R.id.exo_position, 6);
        viewIdToIndex.put(R.id.exo_duration, 7);
        viewIdToIndex.put(2131362978, 8);
        viewIdToIndex.put(2131363494, 9);
        viewIdToIndex.put(2131363887, 10);
    }

    public ViewPlayerLandscapeControllerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots cover index 0 plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdToIndex));
    }

    private ViewPlayerLandscapeControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot feeds a base parameter by position; for example, slot 7 goes to durationText
        // and slot 8 to timeBar.
        super(bindingComponent, root, (TextView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[6], (ImageView) bindings[3], (QandaTimeBar) bindings[8], (ConstraintLayout) bindings[0], (ImageView) bindings[9], (Toolbar) bindings[10]);
        ProgressBar progressBar = (ProgressBar) bindings[4];
        rootLayout.setTag(null);
        root.setTag(2131362422, this);
        m();
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            // Any value other than 0 reads as pending, including the initial -1 and the 1 set by
            // m().
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void m() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean onFieldChange(final int index, final Object arg, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }
}
