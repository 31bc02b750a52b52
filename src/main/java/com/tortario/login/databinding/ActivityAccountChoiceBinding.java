/*
 * Typed handle to the account choice layout that exposes its three buttons, image and toolbar as
 * non-null fields and offers inflate and bind entry points. Both entry points pass
 * R.layout.activity_account_choice to the data binding runtime with the default component. The
 * object returned is the ActivityAccountChoiceBindingImpl that DataBinderMapperImpl creates for
 * that layout, and it fills these fields.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;

public abstract class ActivityAccountChoiceBinding extends ViewDataBinding {

@NonNull
public final MaterialButton buttonFirst;

@NonNull
public final MaterialButton buttonSecond;

@NonNull
public final MaterialButton buttonThird;

@NonNull
public final ImageView imageView;

@NonNull
public final MaterialToolbar toolbar;


/**
 * The 0 passed to the base class is the number of observed fields. This layout observes none,
 * which matches onFieldChange in the implementation returning false.
 */
public ActivityAccountChoiceBinding(Object _bindingComponent, View _root, MaterialButton buttonFirst, MaterialButton buttonSecond, MaterialButton buttonThird, ImageView imageView, MaterialToolbar toolbar) {super(_bindingComponent, _root, 0);
this.buttonFirst = buttonFirst;
this.buttonSecond = buttonSecond;
this.buttonThird = buttonThird;
this.imageView = imageView;
this.toolbar = toolbar;
}

@NonNull
public static ActivityAccountChoiceBinding inflate(@NonNull LayoutInflater inflater) {
// Inflates without a parent, so the view is not attached and its root layout params get no
// container to resolve against.
return inflate(inflater, null, false);
}

@NonNull
public static ActivityAccountChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
return ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_choice, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
public static ActivityAccountChoiceBinding bind(@NonNull View view) {
// The cast holds because DataBinderMapperImpl maps this layout only to
// ActivityAccountChoiceBindingImpl. A view whose tag is not layout/activity_account_choice_0 makes
// the mapper throw IllegalArgumentException.
return (ActivityAccountChoiceBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_account_choice);
}

public static final int NO_ID;

static {
NO_ID = 0;
}
}
