/*
 * Holds the ten views of the landscape player controller layout as final fields, each set once by
 * the constructor.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.player.QandaTimeBar;

public abstract class ViewPlayerLandscapeControllerBinding extends ViewDataBinding {
  public final TextView durationText;

  /**
   * An ImageView here, where the portrait binding uses an ImageButton.
   */
  public final ImageView extraImage;

  public final ImageView fastForwardButton;

  public final ImageView pauseButton;

  public final ImageView playButton;

  public final TextView positionText;

  public final ImageView rewindButton;

  public final ConstraintLayout rootLayout;

  public final QandaTimeBar timeBar;

  public final Toolbar toolbar;

  /**
   * Parameters come in a different order from the fields. The Impl passes views by position, so
   * reordering mis-assigns views or breaks its casts.
   */
  public ViewPlayerLandscapeControllerBinding(Object _bindingComponent, View _root,
      TextView durationText, ImageView fastForwardButton,
      ImageView pauseButton, ImageView playButton, TextView positionText, ImageView rewindButton,
      QandaTimeBar timeBar, ConstraintLayout rootLayout, ImageView extraImage, Toolbar toolbar) {
    // The third argument is the count of observed local fields; this binding tracks none.
    super(_bindingComponent, _root, 0);
    this.durationText = durationText;
    this.fastForwardButton = fastForwardButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.positionText = positionText;
    this.rewindButton = rewindButton;
    this.timeBar = timeBar;
    this.rootLayout = rootLayout;
    this.extraImage = extraImage;
    this.toolbar = toolbar;
  }
}
