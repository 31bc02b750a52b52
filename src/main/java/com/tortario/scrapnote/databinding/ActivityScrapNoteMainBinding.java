/*
 * View binding for the scrap note main layout. It inflates a LinearLayout root and looks up its
 * toolbar child by id, with no dirty flags or binding passes. Both inflate overloads end in bind,
 * which does the cast and the lookup.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ActivityScrapNoteMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the two views exactly as bind passes them, with no checks of its own.
   */
  public ActivityScrapNoteMainBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static ActivityScrapNoteMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScrapNoteMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards, so bind works on the same root
        // either way.
        View root = inflater.inflate(R.layout.activity_scrap_note_main, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null for this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScrapNoteMainBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws. findChildViewById searches below the
        // root for R.id.toolbar, not the root itself, and can return null.
        return new ActivityScrapNoteMainBinding((LinearLayout) rootView,
                (androidx.appcompat.widget.Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar));
    }
}
