/*
 * Data binding for a popular-content card. Its constructor looks up the eight child views by
 * resource name with findViewById, rather than through a mapped slot array, and hands them to the
 * base class. It has no variables or observed fields, so a pass only resets the dirty flags.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;


public class ItemConceptInfoPopularBindingImpl extends ItemConceptInfoPopularBinding {

    /**
     * -1 until the constructor's invalidateAll sets 1, and executeBindings later sets it to 0.
     */
    public long mDirtyFlags = -1L;

    // The other layout version's numbered ids name other resources here: the views are found by name.
    public ItemConceptInfoPopularBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // findViewById searches root and every descendant, and an id it does not find gives null
        // for that argument.
        super(bindingComponent, root
            , (FrameLayout) root.findViewById(com.tortario.qanda.R.id.fl_popular_rank)
            , (ImageView) root.findViewById(com.tortario.qanda.R.id.iv_content_image)
            , (ImageView) root.findViewById(com.tortario.qanda.R.id.iv_profile)
            , (TextView) root.findViewById(com.tortario.qanda.R.id.tv_content_title)
            , (TextView) root.findViewById(com.tortario.qanda.R.id.tv_nick_name)
            , (TextView) root.findViewById(com.tortario.qanda.R.id.tv_popular_play_time)
            , (TextView) root.findViewById(com.tortario.qanda.R.id.tv_popular_rank)
            , (TextView) root.findViewById(com.tortario.qanda.R.id.tv_view_count)
            );
        ((CardView) root).setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Sets bit 0, so hasPendingBindings is true until the scheduled pass clears it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, and the value is ignored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The pass writes no views; it only leaves the flags at 0.
            mDirtyFlags = 0L;
            return;
        }
    }
}
