/*
 * Gives the liked-teacher list screen typed access to a toolbar include, a RecyclerView and an
 * empty-state TextView. inflate inflates the layout and hands its root to bind. bind finds the
 * three ids in order, wraps the toolbar include in ToolbarTitleBinding, and returns an instance
 * only when all three exist. Otherwise it throws NullPointerException naming the first id without
 * a view.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of activity_like_teacher_list.xml, the liked-teacher list screen. Written from its caller.
 */
public final class ActivityLikeTeacherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ToolbarTitleBinding built from the toolbar_basic_layout include rather than the
   * include's raw view.
   */
  @NonNull
  public final ToolbarTitleBinding toolbarBasicLayout;

  @NonNull
  public final RecyclerView recvTeacher;

  /**
   * A plain TextView; the empty state is this single view, and toggling it against recvTeacher is
   * up to the caller.
   */
  @NonNull
  public final TextView emptyViewLayout;

  private ActivityLikeTeacherListBinding(@NonNull LinearLayout rootView, @NonNull ToolbarTitleBinding toolbarBasicLayout,
      @NonNull RecyclerView recvTeacher, @NonNull TextView emptyViewLayout) {
    this.rootView = rootView;
    this.toolbarBasicLayout = toolbarBasicLayout;
    this.recvTeacher = recvTeacher;
    this.emptyViewLayout = emptyViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikeTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikeTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout parameters. The root is added
    // below only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_like_teacher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikeTeacherListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it on the absent view.
    missingId: {
      id = R.id.toolbar_basic_layout;
      View toolbarBasicLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBasicLayout == null) {
        break missingId;
      }
      // The toolbar is wrapped before the later lookups run. If recv_teacher is then absent, this
      // binding is discarded and the exception still names recv_teacher.
      ToolbarTitleBinding binding_toolbarBasicLayout = ToolbarTitleBinding.bind(toolbarBasicLayout);
      id = R.id.recv_teacher;
      RecyclerView recvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (recvTeacher == null) {
        break missingId;
      }
      id = R.id.empty_view_layout;
      TextView emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityLikeTeacherListBinding((LinearLayout) rootView, binding_toolbarBasicLayout, recvTeacher,
          emptyViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
