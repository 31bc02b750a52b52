/*
 * Connects the status activity to its layout. It looks up the toolbar, the toolbar title and the
 * client name views, and wires the two container views to the activity's click handlers. The
 * one-argument constructor searches the window's decor view. unbind undoes all of this once,
 * dropping the field references and the click listeners, and calling it again throws.
 */
package com.tortario.qanda.presenetation.membership;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.R;

public class FranchiseMembershipStatusActivity_ViewBinding implements Unbinder {
  private FranchiseMembershipStatusActivity target;

  private View containerLookAroundWifiZoneView;

  private View containerEventRankView;

  @UiThread
  public FranchiseMembershipStatusActivity_ViewBinding(
      FranchiseMembershipStatusActivity target) {
    // The decor view is the window's root, so every view placed with setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FranchiseMembershipStatusActivity_ViewBinding(final FranchiseMembershipStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // The toolbar title id comes from the base app's resources, imported as R here. The other ids
    // are qualified with the app's own R.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtv_client_name = Utils.findRequiredViewAsType(source, com.tortario.qanda.R.id.txtv_client_name, "field 'txtv_client_name'", TextView.class);
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.containerLookAroundWifiZone, "method 'moveToWifiStatusActivity'");
    containerLookAroundWifiZoneView = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToWifiStatusActivity();
      }
    });
    view = Utils.findRequiredView(source, com.tortario.qanda.R.id.containerEventRank, "method 'moveToWifiEventRankActivity'");
    containerEventRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToWifiEventRankActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiseMembershipStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.txtv_client_name = null;

    // The container views are kept in fields only so that their listeners can be removed here.
    containerLookAroundWifiZoneView.setOnClickListener(null);
    containerLookAroundWifiZoneView = null;
    containerEventRankView.setOnClickListener(null);
    containerEventRankView = null;
  }
}
