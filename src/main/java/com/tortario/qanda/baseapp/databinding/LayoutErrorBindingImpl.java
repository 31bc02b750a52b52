/*
 * Fills LayoutErrorBinding from the view array that mapBindings builds, and pushes the message
 * string into the message text view. setMessage and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits under the object lock
 * and writes the text when either bit is set. It then runs any binding inflated from the error
 * stub.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.R;

public class LayoutErrorBindingImpl extends LayoutErrorBinding {
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, and slot 1, the message
     * view, is not listed here because it is placed by its layout tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a changed message and bit 2 a full rebind. Starting at -1 sets every bit until
     * the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final TextView messageView;

    static {
        sViewsWithIds.put(R.id.error_icon, 2);
        sViewsWithIds.put(R.id.error_icon_image, 3);
        sViewsWithIds.put(R.id.message_title, 4);
        sViewsWithIds.put(R.id.error_title, 5);
        sViewsWithIds.put(R.id.retry_button, 6);
        sViewsWithIds.put(R.id.error_secondary_button, 7);
    }

    public LayoutErrorBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, null, sViewsWithIds));
    }

    private LayoutErrorBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view,
                (MaterialButton) bindings[6],
                new ViewStubProxy((ViewStub) bindings[2]),
                (ConstraintLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[4]);
        ImageView errorIconImage = (ImageView) bindings[3];
        ScrollView scrollView = (ScrollView) bindings[7];
        // Ties the stub's binding, once inflated, to this one so that executeBindings can run it.
        this.errorStub.setContainingBinding(this);
        this.rootLayout.setTag(null);
        this.messageView = (TextView) bindings[1];
        // Clears the tag the layout carried for mapping, now that the view sits in its slot.
        this.messageView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // com.tortario.qanda.baseapp.databinding.LayoutErrorBinding
    public final void setMessage(String message) {
        this.message = message;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Uses the same id 12 that setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String messageText = this.message;
        // Mask 3 covers both bits. After setMessage the flags hold 1, after invalidateAll they
        // hold 2, and either case writes the text.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.messageView, messageText);
        }
        // Null until the stub is inflated; afterwards its pending bindings run in this same pass.
        ViewDataBinding viewDataBinding = this.errorStub.getBinding();
        if (viewDataBinding != null) {
            executeBindingsOn(viewDataBinding);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Any id other than 12 returns false, telling the caller this binding has no such
        // variable.
        if (12 != variableId) {
            return false;
        }
        setMessage((String) value);
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
