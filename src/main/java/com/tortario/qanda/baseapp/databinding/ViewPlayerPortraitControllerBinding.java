/*
 * Holds the ten views of the portrait player controller layout, with the rewind, fast-forward and
 * extra controls typed as ImageButton.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.player.QandaTimeBar;

public abstract class ViewPlayerPortraitControllerBinding extends ViewDataBinding {
  public final TextView durationText;

  public final ImageButton extraButton;

  public final ImageButton fastForwardButton;

  public final ImageView pauseButton;

  public final ImageView playButton;

  public final TextView positionText;

  public final ImageButton rewindButton;

  public final ConstraintLayout rootLayout;

  /**
   * Filled from slot 3 of the portrait Impl's array, not slot 8 as in landscape.
   */
  public final QandaTimeBar timeBar;

  public final Toolbar toolbar;

  /**
   * Argument order differs from field order. The Impl passes views by position, so reordering
   * mis-assigns views or breaks its casts.
   */
  public ViewPlayerPortraitControllerBinding(Object _bindingComponent, View _root,
      TextView durationText, ImageButton fastForwardButton,
      ImageView pauseButton, ImageView playButton, TextView positionText,
      ImageButton rewindButton, QandaTimeBar timeBar, ConstraintLayout rootLayout,
      ImageButton extraButton, Toolbar toolbar) {
    // Zero observed local fields, so no observable properties are tracked.
    super(_bindingComponent, _root, 0);
    this.durationText = durationText;
    this.fastForwardButton = fastForwardButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.positionText = positionText;
    this.rewindButton = rewindButton;
    this.timeBar = timeBar;
    this.rootLayout = rootLayout;
    this.extraButton = extraButton;
    this.toolbar = toolbar;
  }
}
