/*
 * Resolves the teacher profile layout into twenty typed child references plus its LinearLayout
 * root. Both inflate overloads inflate the layout detached, optionally add it to the given parent,
 * and delegate to bind, the only path that reaches the private constructor. bind looks the
 * children up in the order of the constructor's parameters and stops at the first one missing, so
 * a layout edit that drops or renames an id fails at binding time instead of at first use. A view
 * that changes class in the XML must change its field type in step.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * View binding of actv_teacher_profile.xml, the teacher profile screen. Written from its caller.
 */
public final class ActvTeacherProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The profile image uses the app's own CircleImageView, so the XML element must be that class or
   * a subclass; bind assigns the generic lookup result to this type, and any other class fails
   * there with a ClassCastException.
   */
  @NonNull
  public final CircleImageView imgvProfile;

  @NonNull
  public final TextView txtvNicknameRank;

  @NonNull
  public final TextView txtvNickname;

  @NonNull
  public final TextView txtvInfo;

  @NonNull
  public final TextView txtvSelfIntro;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * btnLike is typed as a LinearLayout and btnReject as an ImageView, so neither offers setText;
   * text on this screen is set through the TextView fields such as txtvLike and txtvLikeCount.
   */
  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final TextView txtvLike;

  @NonNull
  public final TextView txtvLikeCount;

  @NonNull
  public final ImageView btnReject;

  @NonNull
  public final TextView btnSendGarnet;

  @NonNull
  public final TextView txtvStatistics;

  @NonNull
  public final TextView txtvRank;

  @NonNull
  public final ImageView imgvSubjectExport;

  @NonNull
  public final TextView txtvSubjectExport;

  @NonNull
  public final TextView txtvSubjectExportNull;

  @NonNull
  public final LinearLayout layoutReviews;

  @NonNull
  public final TextView btnMoreReview;

  /**
   * Private and called only from bind once every lookup has returned non-null, so each public
   * field is non-null; the argument order must match both the field list and the call in bind.
   */
  private ActvTeacherProfileBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle,
      @NonNull CircleImageView imgvProfile,
      @NonNull TextView txtvNicknameRank,
      @NonNull TextView txtvNickname,
      @NonNull TextView txtvInfo,
      @NonNull TextView txtvSelfIntro,
      @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout btnLike,
      @NonNull TextView txtvLike,
      @NonNull TextView txtvLikeCount,
      @NonNull ImageView btnReject,
      @NonNull TextView btnSendGarnet,
      @NonNull TextView txtvStatistics,
      @NonNull TextView txtvRank,
      @NonNull ImageView imgvSubjectExport,
      @NonNull TextView txtvSubjectExport,
      @NonNull TextView txtvSubjectExportNull,
      @NonNull LinearLayout layoutReviews,
      @NonNull TextView btnMoreReview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.imgvProfile = imgvProfile;
    this.txtvNicknameRank = txtvNicknameRank;
    this.txtvNickname = txtvNickname;
    this.txtvInfo = txtvInfo;
    this.txtvSelfIntro = txtvSelfIntro;
    this.buttonContainer = buttonContainer;
    this.btnLike = btnLike;
    this.txtvLike = txtvLike;
    this.txtvLikeCount = txtvLikeCount;
    this.btnReject = btnReject;
    this.btnSendGarnet = btnSendGarnet;
    this.txtvStatistics = txtvStatistics;
    this.txtvRank = txtvRank;
    this.imgvSubjectExport = imgvSubjectExport;
    this.txtvSubjectExport = txtvSubjectExport;
    this.txtvSubjectExportNull = txtvSubjectExportNull;
    this.layoutReviews = layoutReviews;
    this.btnMoreReview = btnMoreReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_ attributes are not turned into LayoutParams during
   * inflation.
   */
  @NonNull
  public static ActvTeacherProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvTeacherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root itself, which bind
    // casts to LinearLayout; attaching is then done by addView, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actv_teacher_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvTeacherProfileBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after break missingId it identifies the
    // first view in this order that was not found; with both txtv_rank and layout_reviews missing,
    // only txtv_rank is reported.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.imgv_profile;
      CircleImageView imgvProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgvProfile == null) {
        break missingId;
      }
      id = R.id.txtv_nickname_rank;
      TextView txtvNicknameRank = ViewBindings.findChildViewById(rootView, id);
      if (txtvNicknameRank == null) {
        break missingId;
      }
      id = R.id.txtv_nickname;
      TextView txtvNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtvNickname == null) {
        break missingId;
      }
      id = R.id.txtv_info;
      TextView txtvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtvInfo == null) {
        break missingId;
      }
      id = R.id.txtv_self_intro;
      TextView txtvSelfIntro = ViewBindings.findChildViewById(rootView, id);
      if (txtvSelfIntro == null) {
        break missingId;
      }
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }
      id = R.id.txtv_like;
      TextView txtvLike = ViewBindings.findChildViewById(rootView, id);
      if (txtvLike == null) {
        break missingId;
      }
      id = R.id.txtv_like_count;
      TextView txtvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtvLikeCount == null) {
        break missingId;
      }
      id = R.id.btn_reject;
      ImageView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }
      id = R.id.btn_send_garnet;
      TextView btnSendGarnet = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGarnet == null) {
        break missingId;
      }
      id = R.id.txtv_statistics;
      TextView txtvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (txtvStatistics == null) {
        break missingId;
      }
      id = R.id.txtv_rank;
      TextView txtvRank = ViewBindings.findChildViewById(rootView, id);
      if (txtvRank == null) {
        break missingId;
      }
      id = R.id.imgv_subject_export;
      ImageView imgvSubjectExport = ViewBindings.findChildViewById(rootView, id);
      if (imgvSubjectExport == null) {
        break missingId;
      }
      id = R.id.txtv_subject_export;
      TextView txtvSubjectExport = ViewBindings.findChildViewById(rootView, id);
      if (txtvSubjectExport == null) {
        break missingId;
      }
      id = R.id.txtv_subject_export_null;
      TextView txtvSubjectExportNull = ViewBindings.findChildViewById(rootView, id);
      if (txtvSubjectExportNull == null) {
        break missingId;
      }
      id = R.id.layout_reviews;
      LinearLayout layoutReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviews == null) {
        break missingId;
      }
      id = R.id.btn_more_review;
      TextView btnMoreReview = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreReview == null) {
        break missingId;
      }
      // Reached only when all twenty lookups succeed; the cast assumes the layout's root element
      // is a LinearLayout and throws ClassCastException otherwise.
      return new ActvTeacherProfileBinding((LinearLayout) rootView, toolbar, toolbarTitle, imgvProfile, txtvNicknameRank, txtvNickname, txtvInfo, txtvSelfIntro, buttonContainer, btnLike, txtvLike, txtvLikeCount, btnReject, btnSendGarnet, txtvStatistics, txtvRank, imgvSubjectExport, txtvSubjectExport, txtvSubjectExportNull, layoutReviews, btnMoreReview);
    }
    // getResourceName expands the numeric id into its full resource name so the exception message
    // is readable; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
