/*
 * Holds the title and date texts and the root LinearLayout of one notice row. The three-argument
 * inflate reads item_notice_setting and passes its root to bind. bind finds the title first and
 * then the date, and returns a binding only when both are found.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View binding of item_notice_setting.xml, one row of the notice list: the notice's title and
 * date. Written from its caller (NoticeAdapter).
 */
public final class ItemNoticeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvDate;

  private ItemNoticeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNoticeTitle, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself. It is then added to parent only on
    // request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_notice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeSettingBinding bind(@NonNull View rootView) {
    // id starts at the title's id and moves to tv_date only after the title is found. So falling
    // out of either if leaves id naming the view that failed: a missing date gives R.id.tv_date, a
    // missing title gives R.id.tv_notice_title.
    int id = R.id.tv_notice_title;
    TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvNoticeTitle != null) {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate != null) {
        // The cast requires the row's root to be a LinearLayout.
        return new ItemNoticeSettingBinding((LinearLayout) rootView, tvNoticeTitle, tvDate);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
