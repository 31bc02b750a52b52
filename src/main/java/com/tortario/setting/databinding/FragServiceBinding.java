/*
 * Declares the data binding for frag_service as an abstract class. The inflate and bind methods
 * ask the data binding library for the concrete binding registered for R.layout.frag_service and
 * return it as this type. The views reach the fields through the constructor, which that concrete
 * class calls.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.setting.R;

/**
 * The service information page: the terms and policy links, the store, licence, family and company
 * links, and the Korea-only company block with its divider.
 */
public abstract class FragServiceBinding extends ViewDataBinding {
  @NonNull
  public final View companyDivider;

  @NonNull
  public final LinearLayout containerKr;

  @NonNull
  public final TextView btnServiceCommunity;

  @NonNull
  public final TextView btnServiceCompany;

  @NonNull
  public final TextView btnServiceFamily;

  @NonNull
  public final TextView btnServiceInfo;

  @NonNull
  public final TextView btnServiceLicense;

  @NonNull
  public final TextView btnServiceOperation;

  @NonNull
  public final TextView btnServiceThird;

  @NonNull
  public final TextView btnServiceUseterms;

  @NonNull
  public final TextView txtvCommunityOperation;

  /**
   * Public so the concrete subclass can pass in its views; each field is assigned as given, with
   * no lookup here.
   */
  public FragServiceBinding(Object _bindingComponent, View _root, View companyDivider,
      LinearLayout containerKr, TextView btnServiceCommunity, TextView btnServiceCompany,
      TextView btnServiceFamily, TextView btnServiceInfo, TextView btnServiceLicense,
      TextView btnServiceOperation, TextView btnServiceThird, TextView btnServiceUseterms,
      TextView txtvCommunityOperation) {
    // The last argument is the count of observable local fields the binding tracks, and 0 means it
    // observes none.
    super(_bindingComponent, _root, 0);
    this.companyDivider = companyDivider;
    this.containerKr = containerKr;
    this.btnServiceCommunity = btnServiceCommunity;
    this.btnServiceCompany = btnServiceCompany;
    this.btnServiceFamily = btnServiceFamily;
    this.btnServiceInfo = btnServiceInfo;
    this.btnServiceLicense = btnServiceLicense;
    this.btnServiceOperation = btnServiceOperation;
    this.btnServiceThird = btnServiceThird;
    this.btnServiceUseterms = btnServiceUseterms;
    this.txtvCommunityOperation = txtvCommunityOperation;
  }

  @NonNull
  public static FragServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view binding classes, inflating and attaching are left entirely to the library,
    // which uses the default binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_service, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragServiceBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout through the default binding component and
    // casts the library's result to this type.
    return (FragServiceBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.frag_service);
  }
}
