/*
 * Concrete binding for the portrait controller, built like the landscape one. Views are gathered
 * by id into eleven slots and passed to the base constructor, and a single dirtyFlags value
 * records pending work. m() sets the flag at construction, f() zeroes it and k() tests it; no
 * fields are observed.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.applovin.sdk.R;
import com.tortario.qanda.baseapp.ui.player.QandaTimeBar;

public class ViewPlayerPortraitControllerBindingImpl extends ViewPlayerPortraitControllerBinding {

    /**
     * Slot order differs from landscape: the progress bar sits at 2 and the time bar at 3.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    /**
     * Starts at -1, so k() reports pending work even before m() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.exo_play, 1);
        viewIdToIndex.put(R.id.progress_circular, 2);
        viewIdToIndex.put(2131363454, 3);
        viewIdToIndex.put(R.id.exo_pause, 4);
        viewIdToIndex.put(R.id.exo_rew, 5);
        viewIdToIndex.put(R.id.exo_ffwd, 6);
        viewIdToIndex.put(R.id.exo_position, 7);
        viewIdToIndex.put(R.id.exo_duration, 8);
        viewIdToIndex.put(2131363494, 9);
        viewIdToIndex.put(2131363887, 10);
    }

    public ViewPlayerPortraitControllerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdToIndex));
    }

    private ViewPlayerPortraitControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to playButton, 4 to pauseButton, 5 to rewindButton, 6 to fastForwardButton,
        // 7 to positionText, 8 to durationText, 9 to extraButton and 10 to toolbar.
        super(bindingComponent, root, (TextView) bindings[8], (ImageButton) bindings[6], (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[7], (ImageButton) bindings[5], (QandaTimeBar) bindings[3], (ConstraintLayout) bindings[0], (ImageButton) bindings[9], (Toolbar) bindings[10]);
        ProgressBar progressBar = (ProgressBar) bindings[2];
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
        // Returns true for every id without storing the object.
        return true;
    }
}
