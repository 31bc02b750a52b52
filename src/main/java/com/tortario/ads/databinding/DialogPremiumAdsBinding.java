/*
 * Gives typed access to the two buttons of the dialog_premium_ads layout, which has no variables
 * to bind. inflate creates the view tree, and bind wraps that tree in a
 * DialogPremiumAdsBindingImpl.
 */
package com.tortario.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.ads.R;

public abstract class DialogPremiumAdsBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final MaterialButton negativeButton;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public DialogPremiumAdsBinding(Object _bindingComponent, View _root
        , MaterialButton positiveButton, MaterialButton negativeButton
    ) {
        super(_bindingComponent, _root, 0);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @NonNull
    public static DialogPremiumAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied, and the view is left
        // unattached for the caller to place.
        return bind(inflater.inflate(R.layout.dialog_premium_ads, null, false));
    }

    /**
     * The ads module's mapper is not in the build, so the binding is made here rather than looked up by layout.
     */
    @NonNull
    public static DialogPremiumAdsBinding bind(@NonNull View view) {
        // Each call creates a new Impl on the default component, and that Impl's constructor sets
        // itself as the root's binding tag.
        return new DialogPremiumAdsBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

}
