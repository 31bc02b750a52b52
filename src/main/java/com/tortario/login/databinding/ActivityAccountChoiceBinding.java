package com.tortario.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Base class that pins the account-choice layout's view fields. ActivityAccountChoiceBindingImpl
 * fills them from its bindings array.
 */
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
 * The 0 passed to super is the count of observable fields. This layout watches no LiveData or
 * observable values.
 */
public ActivityAccountChoiceBinding(Object _bindingComponent, View _root, MaterialButton buttonFirst, MaterialButton buttonSecond, MaterialButton buttonThird, ImageView imageView, MaterialToolbar toolbar) {super(0, _root, _bindingComponent);
this.buttonFirst = buttonFirst;
this.buttonSecond = buttonSecond;
this.buttonThird = buttonThird;
this.imageView = imageView;
this.toolbar = toolbar;
}

public static final int NO_ID;

static {
NO_ID = 0;
}
}
