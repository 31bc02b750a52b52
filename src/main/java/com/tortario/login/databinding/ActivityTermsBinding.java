/*
 * Abstract binding for the terms agreement screen that exposes its checkboxes, icons, agree button
 * and the two by-id views as non-null fields. It also declares the allChecked and viewModel
 * variables. ActivityTermsBindingImpl supplies the setters, which store into mAllChecked and
 * mViewModel and schedule a rebind, and the getters here only read those fields back.
 */
package com.tortario.login.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.tortario.terms.TermsViewModel;

public abstract class ActivityTermsBinding extends ViewDataBinding {

@NonNull
public final MaterialButton agreeButton;

@NonNull
public final CheckBox allCheckBox;

@NonNull
public final CheckBox marketingCheckBox;

@NonNull
public final ImageView allIcon;

@NonNull
public final MaterialCheckBox olderThanFourteenCheckBox;

@NonNull
public final MaterialCheckBox privacyCheckBox;

@NonNull
public final ImageView privacyIcon;

@NonNull
public final MaterialCheckBox serviceCheckBox;

@NonNull
public final ImageView serviceIcon;

/** The back button and the identity check (NICE) button the terms screen sets up by id. */
@NonNull
public final View vBackButton;

@NonNull
public final View vNiceCertification;

/**
 * Written by setAllChecked. Assigning it directly skips the dirty bit and the rebind, so the
 * visibility it controls would not update.
 */
public Boolean mAllChecked;
public TermsViewModel mViewModel;


/**
 * The 6 is the number of observed fields, one for each view-model LiveData the implementation
 * registers in slots 0 to 5.
 */
public ActivityTermsBinding(Object _bindingComponent, View _root, MaterialButton agreeButton, CheckBox allCheckBox, CheckBox marketingCheckBox, ImageView allIcon, MaterialCheckBox olderThanFourteenCheckBox, MaterialCheckBox privacyCheckBox, ImageView privacyIcon, MaterialCheckBox serviceCheckBox, ImageView serviceIcon, View vBackButton, View vNiceCertification) {super(_bindingComponent, _root, 6);
this.agreeButton = agreeButton;
this.allCheckBox = allCheckBox;
this.marketingCheckBox = marketingCheckBox;
this.allIcon = allIcon;
this.olderThanFourteenCheckBox = olderThanFourteenCheckBox;
this.privacyCheckBox = privacyCheckBox;
this.privacyIcon = privacyIcon;
this.serviceCheckBox = serviceCheckBox;
this.serviceIcon = serviceIcon;
this.vBackButton = vBackButton;
this.vNiceCertification = vNiceCertification;
}

public abstract void setAllChecked(Boolean allChecked);

public abstract void setViewModel(TermsViewModel viewModel);

public Boolean getAllChecked() {
    return mAllChecked;
}

public TermsViewModel getViewModel() {
    return mViewModel;
}

}
