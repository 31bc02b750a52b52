/*
 * Holds a locale row's two texts and its check box. Unlike the other bindings here, the lookups
 * live inside inflate itself and there is no separate bind, so a binding can only come from
 * inflating this layout. The root is kept as a plain View without a cast, so any root type is
 * accepted.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View references for locale_selection_list_item: a language's name, its name in itself and the check box of
 * the chosen one.
 */
public final class LocaleSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textLanguage;

  @NonNull
  public final TextView textLocalName;

  @NonNull
  public final CheckBox checkbox;

  private LocaleSelectionListItemBinding(@NonNull View rootView, @NonNull TextView textLanguage,
      @NonNull TextView textLocalName, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.textLanguage = textLanguage;
    this.textLocalName = textLocalName;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaleSelectionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the lookups below search the row root rather than the parent.
    View root = inflater.inflate(R.layout.locale_selection_list_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run textLanguage, textLocalName, checkbox, and each break leaves id at the failed
    // one. If only checkbox is missing, both texts are found first and the message names checkbox.
    missingId: {
      id = R.id.textLanguage;
      TextView textLanguage = ViewBindings.findChildViewById(root, id);
      if (textLanguage == null) {
        break missingId;
      }
      id = R.id.textLocalName;
      TextView textLocalName = ViewBindings.findChildViewById(root, id);
      if (textLocalName == null) {
        break missingId;
      }
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(root, id);
      if (checkbox == null) {
        break missingId;
      }
      // The root is passed as is, so unlike the other factories here nothing fails on its type.
      return new LocaleSelectionListItemBinding(root, textLanguage, textLocalName, checkbox);
    }
    // Reached only when one of the three lookups returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
