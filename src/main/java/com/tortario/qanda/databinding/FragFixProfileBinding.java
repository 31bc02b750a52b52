/*
 * Wraps the FrameLayout root of the profile page layout and gives typed access to the photo, its
 * edit button, the title and value text views of each profile row, and a progress bar. inflate
 * creates the tree unattached, optionally adds it to the parent, and passes the root to the
 * private constructor, which resolves all nineteen views by id in one pass. Callers then set texts
 * and listeners on the public fields; the binding keeps no other state.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of frag_fix_profile (the profile's fix page, ProfileFixFragment): the photo and its edit button, one
 * title and one value per row (nickname, phone number, grade, school, class, status message, e-mail, account type,
 * unique id) and the progress.
 */
public final class FragFixProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * profileEditButton is typed as a plain View, so only View methods such as click listeners apply
   * without a cast.
   */
  @NonNull public final ImageView profile;
  @NonNull public final View profileEditButton;
  @NonNull public final TextView nicknameTitleText;
  @NonNull public final TextView nicknameText;
  @NonNull public final TextView phoneNumberTitleText;
  @NonNull public final TextView phoneNumberContentText;
  @NonNull public final TextView gradeTitleText;
  @NonNull public final TextView gradeText;
  @NonNull public final TextView schoolTitleText;
  @NonNull public final TextView schoolText;
  @NonNull public final TextView classTitleText;
  @NonNull public final TextView classText;
  /**
   * statusMessageText and uniqueIdText are value views with no paired title field here, unlike the
   * other rows.
   */
  @NonNull public final TextView statusMessageText;
  @NonNull public final TextView emailTitleText;
  @NonNull public final TextView emailText;
  @NonNull public final TextView accountTypeTitleText;
  @NonNull public final TextView accountTypeText;
  @NonNull public final TextView uniqueIdText;
  @NonNull public final ProgressBar progress;

  /**
   * Each lookup uses findViewById on the root, which checks the root itself before its
   * descendants; if an id repeats in the tree, the first match found wins.
   */
  private FragFixProfileBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    profile = rootView.findViewById(R.id.profile);
    profileEditButton = rootView.findViewById(R.id.profileEditButton);
    nicknameTitleText = rootView.findViewById(R.id.nicknameTitleText);
    nicknameText = rootView.findViewById(R.id.nicknameText);
    phoneNumberTitleText = rootView.findViewById(R.id.phoneNumberTitleText);
    phoneNumberContentText = rootView.findViewById(R.id.phoneNumberContentText);
    gradeTitleText = rootView.findViewById(R.id.gradeTitleText);
    gradeText = rootView.findViewById(R.id.gradeText);
    schoolTitleText = rootView.findViewById(R.id.schoolTitleText);
    schoolText = rootView.findViewById(R.id.schoolText);
    classTitleText = rootView.findViewById(R.id.classTitleText);
    classText = rootView.findViewById(R.id.classText);
    statusMessageText = rootView.findViewById(R.id.statusMessageText);
    emailTitleText = rootView.findViewById(R.id.emailTitleText);
    emailText = rootView.findViewById(R.id.emailText);
    accountTypeTitleText = rootView.findViewById(R.id.accountTypeTitleText);
    accountTypeText = rootView.findViewById(R.id.accountTypeText);
    uniqueIdText = rootView.findViewById(R.id.uniqueIdText);
    progress = rootView.findViewById(R.id.progress);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFixProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the FrameLayout root that the constructor's cast
    // relies on; with attachToParent true the view is added afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frag_fix_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragFixProfileBinding((FrameLayout) root);
  }
}
