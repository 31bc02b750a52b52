/*
 * Collects a channel page's views under a root of any View type. These are the banner and profile
 * images, the name, count and company texts, the introduction, the link, a social row with three
 * icons, subscribe and unsubscribe buttons, two titled lists for videos and books, a progress bar,
 * and a nested network-error binding. Here every lookup happens in the private constructor, which
 * inflate calls directly. No static method accepts an existing view, so the only way to get this
 * binding is to inflate the layout.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of frag_channel_home: a channel's banner, profile, counts, subscribe buttons, introduction, link and
 * social icons, its popular videos and concept books, progress and the network error view. Written from
 * ChannelHomeFragment (no file held it).
 */
public final class FragChannelHomeBinding implements ViewBinding {
  /**
   * Typed as plain View, so the layout's root element can be of any type without a cast.
   */
  @NonNull private final View rootView;
  @NonNull public final ImageView ivChannelImage;
  @NonNull public final ImageView ivProfile;
  @NonNull public final TextView channelName;
  @NonNull public final TextView subscribeCount;
  @NonNull public final TextView viewCount;
  @NonNull public final TextView companyName;
  @NonNull public final TextView introduction;
  @NonNull public final TextView tvLink;
  @NonNull public final View llSocial;
  @NonNull public final ImageView socialIcon1;
  @NonNull public final ImageView socialIcon2;
  @NonNull public final ImageView socialIcon3;
  /**
   * Both subscribe buttons are held as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull public final View subscribeButton;
  @NonNull public final View unsubscribeButton;
  @NonNull public final View llPopularVideo;
  @NonNull public final RecyclerView popularVideoList;
  @NonNull public final View llPopularBook;
  @NonNull public final RecyclerView popularBookList;
  @NonNull public final ProgressBar progress;
  @NonNull public final LayoutNetworkErrorBinding error;

  /**
   * Runs every lookup with View.findViewById, which checks the root as well as its descendants,
   * and stores each result as found.
   */
  private FragChannelHomeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivChannelImage = rootView.findViewById(R.id.iv_channel_image);
    ivProfile = rootView.findViewById(R.id.iv_profile);
    channelName = rootView.findViewById(R.id.channel_name);
    subscribeCount = rootView.findViewById(R.id.subscribe_count);
    viewCount = rootView.findViewById(R.id.view_count);
    companyName = rootView.findViewById(R.id.company_name);
    introduction = rootView.findViewById(R.id.introduction);
    tvLink = rootView.findViewById(R.id.tv_link);
    llSocial = rootView.findViewById(R.id.ll_social);
    socialIcon1 = rootView.findViewById(R.id.social_icon1);
    socialIcon2 = rootView.findViewById(R.id.social_icon2);
    socialIcon3 = rootView.findViewById(R.id.social_icon3);
    subscribeButton = rootView.findViewById(R.id.subscribe_button);
    unsubscribeButton = rootView.findViewById(R.id.unsubscribe_button);
    llPopularVideo = rootView.findViewById(R.id.ll_popular_video);
    popularVideoList = rootView.findViewById(R.id.popular_video_list);
    llPopularBook = rootView.findViewById(R.id.ll_popular_book);
    popularBookList = rootView.findViewById(R.id.popular_book_list);
    // Found by the platform id android.R.id.progress, not by an id from the app's R class.
    progress = rootView.findViewById(android.R.id.progress);
    // The view found by R.id.error is wrapped in its own binding, so its inner views come from
    // that binding.
    error = LayoutNetworkErrorBinding.bind(rootView.findViewById(R.id.error));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragChannelHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_channel_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The only way to build this binding, since the constructor is private.
    return new FragChannelHomeBinding(root);
  }
}
