/*
 * Binds a feed bar whose LinearLayout root holds like, dislike and save icons with their count
 * texts, an exposal text, and two solve buttons, each made of a layout, an icon and a text.
 * inflate inflates detached, attaches if asked, and calls bind. bind takes the root itself as
 * bottomFeed, then resolves the thirteen children one by one, stopping at the first null and
 * throwing with that view's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of the completed chat's feed bar: counts, the easy/difficult lines and the two
 * rating buttons. The root itself is bottomFeed.
 */
public final class FeedBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so either field reaches the bar's root.
   */
  @NonNull
  public final LinearLayout bottomFeed;

  /**
   * Container of the can-solve button. Its icon and text are exposed separately as the next two
   * fields, and btnHardSolve follows the same pattern.
   */
  @NonNull
  public final LinearLayout btnCanSolve;

  @NonNull
  public final ImageView btnCanSolveIcon;

  @NonNull
  public final TextView btnCanSolveText;

  @NonNull
  public final LinearLayout btnHardSolve;

  @NonNull
  public final ImageView btnHardSolveIcon;

  @NonNull
  public final TextView btnHardSolveText;

  @NonNull
  public final ImageView imgvDislike;

  @NonNull
  public final ImageView imgvLike;

  @NonNull
  public final ImageView imgvSave;

  @NonNull
  public final TextView txtvDislike;

  @NonNull
  public final TextView txtvExposal;

  @NonNull
  public final TextView txtvLike;

  @NonNull
  public final TextView txtvSave;

  private FeedBottomLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomFeed,
      @NonNull LinearLayout btnCanSolve, @NonNull ImageView btnCanSolveIcon,
      @NonNull TextView btnCanSolveText, @NonNull LinearLayout btnHardSolve,
      @NonNull ImageView btnHardSolveIcon, @NonNull TextView btnHardSolveText,
      @NonNull ImageView imgvDislike, @NonNull ImageView imgvLike, @NonNull ImageView imgvSave,
      @NonNull TextView txtvDislike, @NonNull TextView txtvExposal, @NonNull TextView txtvLike,
      @NonNull TextView txtvSave) {
    this.rootView = rootView;
    this.bottomFeed = bottomFeed;
    this.btnCanSolve = btnCanSolve;
    this.btnCanSolveIcon = btnCanSolveIcon;
    this.btnCanSolveText = btnCanSolveText;
    this.btnHardSolve = btnHardSolve;
    this.btnHardSolveIcon = btnHardSolveIcon;
    this.btnHardSolveText = btnHardSolveText;
    this.imgvDislike = imgvDislike;
    this.imgvLike = imgvLike;
    this.imgvSave = imgvSave;
    this.txtvDislike = txtvDislike;
    this.txtvExposal = txtvExposal;
    this.txtvLike = txtvLike;
    this.txtvSave = txtvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params matching that
    // parent, and attaching is done after. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. id is
    // set just before each lookup, so it names the first missing view. For example, if the
    // can-solve views exist but the hard-solve layout does not, id is R.id.btnHardSolve.
    missingId: {
      // The root keeps the including tag's id, so bottomFeed is the root itself.
      LinearLayout bottomFeed = (LinearLayout) rootView;

      // ViewBindings.findChildViewById searches only below the root, which is why the root is
      // taken by cast above. The order of the lookups that follow decides only which missing view
      // gets reported first.
      id = R.id.btnCanSolve;
      LinearLayout btnCanSolve = ViewBindings.findChildViewById(rootView, id);
      if (btnCanSolve == null) {
        break missingId;
      }

      id = R.id.btnCanSolveIcon;
      ImageView btnCanSolveIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnCanSolveIcon == null) {
        break missingId;
      }

      id = R.id.btnCanSolveText;
      TextView btnCanSolveText = ViewBindings.findChildViewById(rootView, id);
      if (btnCanSolveText == null) {
        break missingId;
      }

      id = R.id.btnHardSolve;
      LinearLayout btnHardSolve = ViewBindings.findChildViewById(rootView, id);
      if (btnHardSolve == null) {
        break missingId;
      }

      id = R.id.btnHardSolveIcon;
      ImageView btnHardSolveIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnHardSolveIcon == null) {
        break missingId;
      }

      id = R.id.btnHardSolveText;
      TextView btnHardSolveText = ViewBindings.findChildViewById(rootView, id);
      if (btnHardSolveText == null) {
        break missingId;
      }

      id = R.id.imgvDislike;
      ImageView imgvDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgvDislike == null) {
        break missingId;
      }

      id = R.id.imgvLike;
      ImageView imgvLike = ViewBindings.findChildViewById(rootView, id);
      if (imgvLike == null) {
        break missingId;
      }

      id = R.id.imgvSave;
      ImageView imgvSave = ViewBindings.findChildViewById(rootView, id);
      if (imgvSave == null) {
        break missingId;
      }

      id = R.id.txtvDislike;
      TextView txtvDislike = ViewBindings.findChildViewById(rootView, id);
      if (txtvDislike == null) {
        break missingId;
      }

      id = R.id.txtvExposal;
      TextView txtvExposal = ViewBindings.findChildViewById(rootView, id);
      if (txtvExposal == null) {
        break missingId;
      }

      id = R.id.txtvLike;
      TextView txtvLike = ViewBindings.findChildViewById(rootView, id);
      if (txtvLike == null) {
        break missingId;
      }

      id = R.id.txtvSave;
      TextView txtvSave = ViewBindings.findChildViewById(rootView, id);
      if (txtvSave == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bottomFeed.
      return new FeedBottomLayoutBinding((LinearLayout) rootView, bottomFeed, btnCanSolve,
          btnCanSolveIcon, btnCanSolveText, btnHardSolve, btnHardSolveIcon, btnHardSolveText,
          imgvDislike, imgvLike, imgvSave, txtvDislike, txtvExposal, txtvLike, txtvSave);
    }
    // Reached only through a break. getResourceName renders id as package:type/name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
