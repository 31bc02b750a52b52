/*
 * Declares the fields of a data binding for the activity_scrap_note_section layout: a scrolling
 * header, a RecyclerView with an included shimmer binding, an empty-state image and texts, and a
 * toolbar. The class is abstract, so its constructor runs only from a subclass. inflate goes
 * through ViewDataBinding.inflateInternal, which inflates the layout and returns the binding
 * object data binding maps to it.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.scrapnote.R;

import ru.noties.sbv.ScrollingBackgroundView;

/**
 * Base binding of activity_scrap_note_section (the cards of one section of a note), written from
 * ActivityScrapNoteSectionBindingImpl's constructor and ScrapNoteSectionActivity.
 */
public abstract class ActivityScrapNoteSectionBinding extends ViewDataBinding {
  @NonNull
  public final ScrollingBackgroundView scrollHeader;

  @NonNull
  public final ImageView noCard;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for an included layout, not a view.
   */
  @NonNull
  public final ShimmerCardListBinding shimmer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  public ActivityScrapNoteSectionBinding(Object _bindingComponent, View _root,
      ScrollingBackgroundView scrollHeader, ImageView noCard, TextView reasonText,
      RecyclerView recyclerView, ShimmerCardListBinding shimmer, TextView titleText,
      Toolbar toolbar) {
    // The 0 is the local field count, so this base registers no observable fields for change
    // tracking.
    super(_bindingComponent, _root, 0);
    this.scrollHeader = scrollHeader;
    this.noCard = noCard;
    this.reasonText = reasonText;
    this.recyclerView = recyclerView;
    this.shimmer = shimmer;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScrapNoteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view bindings here, attachToRoot is passed straight to inflation, and the
    // component is whatever default DataBindingUtil currently holds.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scrap_note_section, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
