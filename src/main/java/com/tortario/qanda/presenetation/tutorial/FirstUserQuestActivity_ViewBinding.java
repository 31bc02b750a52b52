/*
 * Finds the four tutorial views by id and stores them in FirstUserQuestActivity's fields; unbind
 * nulls them again. Any missing id or wrong view type throws during construction, and the message
 * names the field.
 */
package com.tortario.qanda.presenetation.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.R;

public class FirstUserQuestActivity_ViewBinding implements Unbinder {
  private FirstUserQuestActivity target;

  @UiThread
  public FirstUserQuestActivity_ViewBinding(FirstUserQuestActivity target) {
    // The decor view is the search root, so this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstUserQuestActivity_ViewBinding(FirstUserQuestActivity target, View source) {
    this.target = target;

    target.lottieTutorial = Utils.findRequiredViewAsType(source, R.id.lottie_tutorial, "field 'lottieTutorial'", LottieAnimationView.class);
    target.txtvRemain = Utils.findRequiredViewAsType(source, R.id.txtv_remain, "field 'txtvRemain'", TextView.class);
    target.txtvRemain2 = Utils.findRequiredViewAsType(source, R.id.txtv_remain2, "field 'txtvRemain2'", TextView.class);
    target.txtvSkip = Utils.findRequiredViewAsType(source, R.id.txtv_skip, "field 'txtvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstUserQuestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of repeating the work.
    this.target = null;

    // No listeners are attached here, so unbind only has to drop the view references.
    target.lottieTutorial = null;
    target.txtvRemain = null;
    target.txtvRemain2 = null;
    target.txtvSkip = null;
  }
}
