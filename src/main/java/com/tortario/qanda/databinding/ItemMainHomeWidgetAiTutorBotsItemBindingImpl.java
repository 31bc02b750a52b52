package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.appsflyer.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Pure view holder whose MaterialCardView root is exposed as cardView.
 */
public class ItemMainHomeWidgetAiTutorBotsItemBindingImpl extends ItemMainHomeWidgetAiTutorBotsItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362053, 1);
        sViewsWithIds.put(2131364275, 2);
        // This entry takes its id from the imported R class rather than a literal.
        sViewsWithIds.put(R.id_2.title, 3);
        sViewsWithIds.put(2131362023, 4);
        sViewsWithIds.put(2131364123, 5);
        sViewsWithIds.put(2131362529, 6);
    }

    public ItemMainHomeWidgetAiTutorBotsItemBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus six mapped ids. Slot 2 is mapped but passed to no field.
        this(bindingComponent, root, j.o(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ItemMainHomeWidgetAiTutorBotsItemBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // cardView is slot 0, the root itself, so this clears the root's plain tag.
        this.cardView.setTag(null);
        // associate this binding with its root view
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }
}
