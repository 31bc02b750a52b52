/*
 * Connects LoadingActivity to its layout. The constructor looks up each view by id, stores it in
 * the matching field and routes txtvExist clicks to moveToLoginExistFragment. unbind clears those
 * fields and the listener again. ButterKnife.bind(this) in the activity's onCreate creates it,
 * after setContentView.
 */
package com.tortario.qanda.presenetation.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View txtvExistView;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // With no source view, the window's decor view is the root searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws at once with the field named in the message.
    target.imgvHidden1 = Utils.findRequiredViewAsType(source, R.id.imgvHidden1, "field 'imgvHidden1'", ImageView.class);
    target.imgvHidden2 = Utils.findRequiredViewAsType(source, R.id.imgvHidden2, "field 'imgvHidden2'", ImageView.class);
    target.icQanda = Utils.findRequiredViewAsType(source, R.id.ic_qanda, "field 'icQanda'", LottieAnimationView.class);
    target.txtvBaseUrl = Utils.findRequiredViewAsType(source, R.id.txtv_baseUrl, "field 'txtvBaseUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtvExist, "field 'txtvExist' and method 'moveToLoginExistFragment'");
    target.txtvExist = Utils.castView(view, R.id.txtvExist, "field 'txtvExist'", TextView.class);
    txtvExistView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a double tap
    // opens LoginExistActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveToLoginExistFragment(clicked);
      }
    });
    target.imgvQanda = Utils.findRequiredViewAsType(source, R.id.imgvQanda, "field 'imgvQanda'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvHidden1 = null;
    target.imgvHidden2 = null;
    target.icQanda = null;
    target.txtvBaseUrl = null;
    target.txtvExist = null;
    target.imgvQanda = null;

    // txtvExistView is kept only so its click listener can be removed here.
    txtvExistView.setOnClickListener(null);
    txtvExistView = null;
  }
}
