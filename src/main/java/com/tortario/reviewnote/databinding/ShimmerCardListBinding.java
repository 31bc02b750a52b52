/*
 * Binds a shimmer card list layout. bind looks up required children under a FrameLayout root and
 * builds a binding of root, content ConstraintLayout and ShimmerFrameLayout only if all of them
 * are found. The first missing child stops the lookup and raises a NullPointerException naming
 * that child's resource.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingutil.BindingViews;

import binding.RootBinding;

import com.applovin.sdk.R;
import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings({"CanBeFinal"})
public final class ShimmerCardListBinding implements RootBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerCardListBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerCardListBinding bind(@NonNull View view) {
    // id is set before every lookup, so when the block is left early it still names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) BindingViews.findChild(R.id.icon, view);
      if (icon == null) {
        // For example, a null icon breaks out here with id still holding the icon id, and no later
        // lookups run.
        break missingId;
      }

      id = 2131363821;
      ConstraintLayout contentLayout = (ConstraintLayout) BindingViews.findChild(2131363821, view);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363993;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) BindingViews.findChild(2131363993, view);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) BindingViews.findChild(R.id.title, view);
      if (title == null) {
        break missingId;
      }

      // The root is cast, so a view that is not a FrameLayout fails here with a
      // ClassCastException.
      return new ShimmerCardListBinding((FrameLayout) view, contentLayout, shimmerLayout
      );
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingResourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
