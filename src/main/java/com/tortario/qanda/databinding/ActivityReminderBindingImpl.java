/*
 * Concrete data binding for activity_reminder. Its constructor maps the view tree, hands the web
 * view to the base class, and schedules one pass through executeBindings. With no variables or
 * observed fields, that pass only clears the dirty flag.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.reminder.ui.ReminderWebView;

/** Binds activity_reminder: no variables, only the web view looked up by id. */
public class ActivityReminderBindingImpl extends ActivityReminderBinding {
    /**
     * Maps a view id to its slot in the array mapBindings returns; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * With all bits set at the start, hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.webViewReminder, 1);
    }

    public ActivityReminderBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Asks for 2 slots, one for the root and one for the web view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private ActivityReminderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (ReminderWebView) objects[1]);
        ((FrameLayout) objects[0]).setTag(null);
        // Stores this binding on the root's tag so the view can be traced back to its binding.
        setRootTag(view);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. Synchronizing on the binding keeps it consistent with
            // executeBindings and hasPendingBindings across threads.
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag ends the pending state.
            mDirtyFlags = 0L;
        }
    }
}
