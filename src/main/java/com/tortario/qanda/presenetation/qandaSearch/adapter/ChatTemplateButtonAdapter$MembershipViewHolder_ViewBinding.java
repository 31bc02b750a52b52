/*
 * Links the single buttonText field of a ChatTemplateButtonAdapter.MembershipViewHolder to its
 * TextView by id when constructed, and nulls it on unbind. Unbind may be called only once; a
 * second call throws IllegalStateException.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ChatTemplateButtonAdapter$MembershipViewHolder_ViewBinding implements Unbinder {
    private ChatTemplateButtonAdapter.MembershipViewHolder target;

    @UiThread
    public ChatTemplateButtonAdapter$MembershipViewHolder_ViewBinding(ChatTemplateButtonAdapter.MembershipViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a TextView.
        target.buttonText = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'buttonText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTemplateButtonAdapter.MembershipViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonText = null;
    }
}
