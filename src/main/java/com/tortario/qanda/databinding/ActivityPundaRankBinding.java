/*
 * Gives the rank screen's code typed handles to its views, all looked up once in the constructor
 * from the root LinearLayout. inflate is the single factory: it inflates activity_punda_rank
 * detached and passes the root in, so the caller must attach getRoot(). The toolbar is kept only
 * as a ViewBinding, with no typed access to its children.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.mainFeed.punda.rank.ui.ExpandableLayout;

/**
 * View references for activity_punda_rank (the punda rank event): the toolbar, the event picture and rules button, the
 * notice, the user's own rank card and the rank list.
 */
public final class ActivityPundaRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The included toolbar_text; its root is the Toolbar. */
  @NonNull
  public final ViewBinding toolbar;

  @NonNull
  public final ImageView questionImageView;

  @NonNull
  public final TextView btnRankInfo;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final LinearLayout layoutMyRank;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each field gets the first view with its snake_case id under rootView, and the values are
   * stored as findViewById returns them.
   */
  private ActivityPundaRankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The toolbar is looked up into a local so the lambda below captures one fixed reference, and
    // its getRoot then returns this same view on every call.
    View toolbarView = rootView.findViewById(R.id.toolbar);
    // ViewBinding has a single abstract method, getRoot, so a lambda can implement it. Callers
    // that need the Toolbar type must cast the returned View.
    this.toolbar = () -> toolbarView;
    this.questionImageView = rootView.findViewById(R.id.question_image_view);
    this.btnRankInfo = rootView.findViewById(R.id.btn_rank_info);
    this.expandableLayout = rootView.findViewById(R.id.expandable_layout);
    this.layoutMyRank = rootView.findViewById(R.id.layout_my_rank);
    this.tvRank = rootView.findViewById(R.id.tv_rank);
    this.ivProfile = rootView.findViewById(R.id.iv_profile);
    this.tvName = rootView.findViewById(R.id.tv_name);
    this.tvCount = rootView.findViewById(R.id.tv_count);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPundaRankBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException unless the layout root is a LinearLayout. With a null
    // parent, the root's layout attributes are not turned into LayoutParams here.
    return new ActivityPundaRankBinding((LinearLayout) inflater.inflate(R.layout.activity_punda_rank, null, false));
  }
}
