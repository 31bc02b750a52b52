/*
 * Binds the recent-teacher list screen: a toolbar with its own nested binding, a like button, the
 * teacher list and the empty-state text. Both inflate overloads go through bind, which resolves
 * the views in layout order and stops at the first missing id. The toolbar is found as a plain
 * View and then wrapped by ToolbarTitleBinding.bind, so that layout's own checks run inside this
 * one.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of recent_teacher_list.xml, the recent-teacher list screen. Written from its caller.
 */
public final class RecentTeacherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose root is the toolbar view found under toolbar_layout.
   */
  @NonNull
  public final ToolbarTitleBinding toolbarLayout;

  @NonNull
  public final Button likeButton;

  @NonNull
  public final RecyclerView recvTeacher;

  @NonNull
  public final TextView emptyViewLayout;

  private RecentTeacherListBinding(@NonNull LinearLayout rootView, @NonNull ToolbarTitleBinding toolbarLayout,
      @NonNull Button likeButton, @NonNull RecyclerView recvTeacher, @NonNull TextView emptyViewLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.likeButton = likeButton;
    this.recvTeacher = recvTeacher;
    this.emptyViewLayout = emptyViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentTeacherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params; addView below attaches
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recent_teacher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentTeacherListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This runs before the remaining lookups. A toolbar lacking its title view throws from
      // ToolbarTitleBinding.bind with that layout's id, and a toolbar_layout view that is not an
      // AppCompat Toolbar throws ClassCastException there.
      ToolbarTitleBinding binding_toolbarLayout = ToolbarTitleBinding.bind(toolbarLayout);
      id = R.id.like_button;
      Button likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }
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
      return new RecentTeacherListBinding((LinearLayout) rootView, binding_toolbarLayout, likeButton, recvTeacher,
          emptyViewLayout);
    }
    // id holds the last id tried: with recv_teacher absent, the message names recv_teacher and
    // empty_view_layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
