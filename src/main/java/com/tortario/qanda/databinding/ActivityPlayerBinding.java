/*
 * Declares the abstract binding for a layout rooted at a DrawerLayout that holds a
 * StyledPlayerView, a Toolbar, three RecyclerViews and various text, button and image views. The
 * constructor takes the views as positional arguments and stores each in the public final field of
 * the same name. It also tells ViewDataBinding that there are no observed fields.
 * ActivityPlayerBindingImpl supplies every argument from the slot array that mapBindings builds,
 * so this class does no view lookups itself.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds 29 view references, each filled once in the constructor and never reassigned.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerTitle;
    /**
     * Root view, taken from slot 0; the Impl clears its tag right after construction.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * Filled from slot 33, the highest slot, which is why the Impl's array holds 34 objects.
     */
    @NonNull
    public final RecyclerView playlistRecycler;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final CheckedTextView checkedLabel;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final CheckedTextView checkedOption;
    @NonNull
    public final RecyclerView episodeRecycler;
    /**
     * Typed as plain View, like separatorView and overlayView, so any view found at its slot 18
     * passes the cast.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ShapeableImageView thumbnailImage;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final View separatorView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView errorText;
    /**
     * Taken from slot 2; the binding only stores this view and sets up no player.
     */
    @NonNull
    public final StyledPlayerView playerView;
    @NonNull
    public final View overlayView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final RecyclerView relatedRecycler;
    /**
     * Taken from slot 1, the first id in the Impl's map.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button footerButton;
    /**
     * Last parameter, filled from slot 24.
     */
    @NonNull
    public final TextView hintText;

    /**
     * Arguments are positional, and several share a type: eight TextViews, three RecyclerViews,
     * three Buttons and three plain Views. Swapping two of the same type compiles but binds the
     * wrong views.
     */
    public ActivityPlayerBinding(Object bindings, View view, TextView headerTitle, DrawerLayout drawerLayout, RecyclerView playlistRecycler, TextView subtitleText, LinearLayout controlsLayout, CheckedTextView checkedLabel, Button primaryButton, ConstraintLayout contentLayout, NestedScrollView scrollContainer, TextView durationText, CheckedTextView checkedOption, RecyclerView episodeRecycler, View dividerView, LinearLayout infoLayout, TextView descriptionText, ShapeableImageView thumbnailImage, Button secondaryButton, TextView noticeText, View separatorView, TextView timeText, TextView errorText, StyledPlayerView playerView, View overlayView, ImageView iconImage, ConstraintLayout footerLayout, RecyclerView relatedRecycler, Toolbar toolbar, Button footerButton, TextView hintText) {
        // Passing 0 observed fields matches the Impl, whose onFieldChange returns false for every
        // change.
        super(bindings, view, 0);
        this.headerTitle = headerTitle;
        this.drawerLayout = drawerLayout;
        this.playlistRecycler = playlistRecycler;
        this.subtitleText = subtitleText;
        this.controlsLayout = controlsLayout;
        this.checkedLabel = checkedLabel;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.scrollContainer = scrollContainer;
        this.durationText = durationText;
        this.checkedOption = checkedOption;
        this.episodeRecycler = episodeRecycler;
        this.dividerView = dividerView;
        this.infoLayout = infoLayout;
        this.descriptionText = descriptionText;
        this.thumbnailImage = thumbnailImage;
        this.secondaryButton = secondaryButton;
        this.noticeText = noticeText;
        this.separatorView = separatorView;
        this.timeText = timeText;
        this.errorText = errorText;
        this.playerView = playerView;
        this.overlayView = overlayView;
        this.iconImage = iconImage;
        this.footerLayout = footerLayout;
        this.relatedRecycler = relatedRecycler;
        this.toolbar = toolbar;
        this.footerButton = footerButton;
        this.hintText = hintText;
    }
}
