/*
 * Connects a ProfileFixFragment to the views of its inflated layout. The constructor looks up five
 * required views by id, stores each in the matching fragment field, and routes taps on the
 * portrait container to moveToCameraActivity. unbind reverses all of this by clearing those fields
 * and the click listener, and it can run only once per binding.
 */
package com.tortario.qanda.presenetation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CEditText;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.qanda.R;

@SuppressWarnings("UnusedSymbol")
public class ProfileFixFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null by unbind, which marks the binding
   * as used up.
   */
  private ProfileFixFragment target;

  /**
   * Held only so unbind can detach the click listener attached in the constructor.
   */
  private View containerPortraitView;

  @UiThread
  public ProfileFixFragment_ViewBinding(final ProfileFixFragment target, View source) {
    this.target = target;

    target.imgvPortrait = Utils.findRequiredViewAsType(source, R.id.imgvPortrait, "field 'imgvPortrait'", CircleImageView.class);
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.editNickName, "field 'editNickName'", CEditText.class);
    target.btnGrade = Utils.findRequiredViewAsType(source, R.id.btn_grade, "field 'btnGrade'", Button.class);
    target.txtvEmail = Utils.findRequiredViewAsType(source, R.id.txtv_email, "field 'txtvEmail'", TextView.class);
    target.btnEditProfile = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'btnEditProfile'", Button.class);
    // Looked up as a plain View because only its click is needed; a missing id fails here, with
    // the bound method named in the message.
    View view = Utils.findRequiredView(source, R.id.container_portrait, "method 'moveToCameraActivity'");
    containerPortraitView = view;
    // The debouncing listener ignores a repeated tap until the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToCameraActivity(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFixFragment target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvPortrait = null;
    target.editNickName = null;
    target.btnGrade = null;
    target.txtvEmail = null;
    target.btnEditProfile = null;

    containerPortraitView.setOnClickListener(null);
    containerPortraitView = null;
  }
}
