package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.baseapp.R;

/**
 * View references for dialog_video_explanation_teacher_profile: the teacher's profile, career list
 * and best video, with the close image above them.
 */
public final class DialogVideoExplanationTeacherProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvOrg;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvCurriculum;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final LinearLayout containerVideo;

  @NonNull
  public final ImageView ivVideoThumbnail;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView tvNoVideo;

  public DialogVideoExplanationTeacherProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull ShapeableImageView ivProfile,
      @NonNull TextView tvProfileName,
      @NonNull TextView tvOrg,
      @NonNull TextView tvNickname,
      @NonNull TextView tvCurriculum,
      @NonNull TextView tvOrganization,
      @NonNull LinearLayout containerVideo,
      @NonNull ImageView ivVideoThumbnail,
      @NonNull TextView tvVideoTitle,
      @NonNull ChipGroup chipGroup,
      @NonNull TextView tvNoVideo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivProfile = ivProfile;
    this.tvProfileName = tvProfileName;
    this.tvOrg = tvOrg;
    this.tvNickname = tvNickname;
    this.tvCurriculum = tvCurriculum;
    this.tvOrganization = tvOrganization;
    this.containerVideo = containerVideo;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tvVideoTitle = tvVideoTitle;
    this.chipGroup = chipGroup;
    this.tvNoVideo = tvNoVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoExplanationTeacherProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_explanation_teacher_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoExplanationTeacherProfileBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last value tried, so the exception names the view that was missing.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.ivProfile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }
      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }
      id = R.id.tvOrg;
      TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrg == null) {
        break missingId;
      }
      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tvCurriculum;
      TextView tvCurriculum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculum == null) {
        break missingId;
      }
      id = R.id.tvOrganization;
      TextView tvOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganization == null) {
        break missingId;
      }
      id = R.id.containerVideo;
      LinearLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }
      id = R.id.ivVideoThumbnail;
      ImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }
      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }
      id = R.id.tvNoVideo;
      TextView tvNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideo == null) {
        break missingId;
      }
      return new DialogVideoExplanationTeacherProfileBinding((LinearLayout) rootView, btnClose, ivProfile, tvProfileName, tvOrg, tvNickname, tvCurriculum, tvOrganization, containerVideo, ivVideoThumbnail, tvVideoTitle, chipGroup, tvNoVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
