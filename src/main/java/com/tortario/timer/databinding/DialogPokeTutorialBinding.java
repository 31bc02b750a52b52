/*
 * Exposes the message text and the button of the dialog_poke_tutorial layout as final fields. It
 * holds no bound variables, so it only carries views. Instances come from the static inflate
 * methods or from bind on a view already inflated from that layout.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.tortario.timer.R;

/**
 * Views of the poke tutorial dialog: its message and its button.
 */
public abstract class DialogPokeTutorialBinding extends ViewDataBinding {
  @NonNull
  public final TextView tutorialText;

  @NonNull
  public final MaterialButton button;

  /**
   * The text view is stored as tutorialText and the button as button, in the order they are
   * passed.
   */
  public DialogPokeTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tutorialText, MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tutorialText = tutorialText;
    this.button = button;
  }

  @NonNull
  public static DialogPokeTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_poke_tutorial with the default binding component; the new views join root
    // only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_poke_tutorial, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPokeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPokeTutorialBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from dialog_poke_tutorial.
    return (DialogPokeTutorialBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_poke_tutorial);
  }
}
