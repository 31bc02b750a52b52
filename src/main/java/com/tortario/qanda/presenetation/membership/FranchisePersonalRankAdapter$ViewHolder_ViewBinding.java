/*
 * Binds a rank row holder's portrait image and three text views to views in the row layout, and
 * nulls them again on unbind. Each lookup fails with an error naming the field if the id is
 * missing or the view has another type.
 */
package com.tortario.qanda.presenetation.membership;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.qanda.R;

public class FranchisePersonalRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FranchisePersonalRankAdapter.ViewHolder target;

  @UiThread
  public FranchisePersonalRankAdapter$ViewHolder_ViewBinding(FranchisePersonalRankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The portrait is looked up as a CircleImageView, so the row layout must declare that type
    // under this id.
    target.imgvPortrait = Utils.findRequiredViewAsType(source, R.id.imgvPortrait, "field 'imgvPortrait'", CircleImageView.class);
    target.txtvCount = Utils.findRequiredViewAsType(source, R.id.txtvCount, "field 'txtvCount'", TextView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle, "field 'txtvTitle'", TextView.class);
    target.txtvSubtitle = Utils.findRequiredViewAsType(source, R.id.txtvSubtitle, "field 'txtvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchisePersonalRankAdapter.ViewHolder target = this.target;
    // A cleared binding keeps a null target, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPortrait = null;
    target.txtvCount = null;
    target.txtvTitle = null;
    target.txtvSubtitle = null;
  }
}
