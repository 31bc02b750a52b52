/*
 * Concrete binding for the player layout, with no variables, includes or observed fields. The
 * public constructor has mapBindings fill a 34-slot array from the view tree using sViewsWithIds.
 * The private constructor casts chosen slots into the superclass parameters, clears the root's
 * tag, tags the root and calls invalidateAll. mDirtyFlags holds the single bit 1L. invalidateAll
 * sets it and executeBindings clears it, each under synchronized(this).
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.R;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.imageview.ShapeableImageView;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {
    /**
     * Filled once in the static block; keys are R.id constants and values are slot indexes into
     * the mapBindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1L has all 64 bits set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Writes to no view, so clearing the flags is the whole rebind and repeated rebinds leave the
     * views unchanged.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * With no included bindings, only this binding's own flags decide the answer.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1L is the only bit this binding uses; hasPendingBindings treats any nonzero value as
            // pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The superclass was told of zero observed fields, so every change is reported as unhandled.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object object) {
        return true;
    }

    static {
        // Maps view ids to slots 1 through 33; slot 0 is the root DrawerLayout.
        sViewsWithIds.put(R.id.toolbar, 1);
        // Slot 2 must hold a StyledPlayerView because the constructor casts objects[2] to it; each
        // put here pairs with one such cast.
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.scrollContainer, 3);
        sViewsWithIds.put(R.id.bottomLayout, 4);
        sViewsWithIds.put(R.id.errorText, 5);
        sViewsWithIds.put(R.id.timeText, 6);
        sViewsWithIds.put(R.id.topLayout, 7);
        sViewsWithIds.put(R.id.checkedOption, 8);
        sViewsWithIds.put(R.id.headerTitle, 9);
        sViewsWithIds.put(R.id.checkedLabel, 10);
        sViewsWithIds.put(R.id.separatorView, 11);
        sViewsWithIds.put(R.id.infoLayout, 12);
        sViewsWithIds.put(R.id.thumbnailImage, 13);
        sViewsWithIds.put(R.id.descriptionText, 14);
        sViewsWithIds.put(R.id.noticeText, 15);
        sViewsWithIds.put(R.id.secondaryButton, 16);
        sViewsWithIds.put(R.id.footerButton, 17);
        sViewsWithIds.put(R.id.dividerView, 18);
        sViewsWithIds.put(R.id.timeLabel, 19);
        sViewsWithIds.put(R.id.durationText, 20);
        sViewsWithIds.put(R.id.unusedTitle, 21);
        sViewsWithIds.put(R.id.episodeRecycler, 22);
        sViewsWithIds.put(R.id.controlsLayout, 23);
        sViewsWithIds.put(R.id.hintText, 24);
        sViewsWithIds.put(R.id.primaryButton, 25);
        sViewsWithIds.put(R.id.footerLayout, 26);
        sViewsWithIds.put(R.id.extraTitle, 27);
        sViewsWithIds.put(R.id.iconImage, 28);
        sViewsWithIds.put(R.id.overlayView, 29);
        sViewsWithIds.put(R.id.relatedRecycler, 30);
        sViewsWithIds.put(R.id.contentLayout, 31);
        sViewsWithIds.put(R.id.subtitleText, 32);
        sViewsWithIds.put(R.id.playlistRecycler, 33);
    }

    public ActivityPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 34 covers slots 0 through 33; a put with slot 34 or above would not fit the array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 34, null, sViewsWithIds));
    }

    /**
     * Slots without a field: 4 (bottomLayout), 7 (topLayout), 19 (timeLabel), 21, 27 (titles); 24 is hintText.
     */
    private ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // A cast that does not match the view actually found at a slot throws ClassCastException
        // here, during construction. For example, objects[3] must be a NestedScrollView.
        super(bindingComponent, view, (TextView) objects[9],
                (DrawerLayout) objects[0],
                (RecyclerView) objects[33],
                (TextView) objects[32],
                (LinearLayout) objects[23],
                (CheckedTextView) objects[10],
                (Button) objects[25],
                (ConstraintLayout) objects[31],
                (NestedScrollView) objects[3],
                (TextView) objects[20],
                (CheckedTextView) objects[8],
                (RecyclerView) objects[22],
                (View) objects[18],
                (LinearLayout) objects[12],
                (TextView) objects[14],
                (ShapeableImageView) objects[13],
                (Button) objects[16],
                (TextView) objects[15],
                (View) objects[11],
                (TextView) objects[6],
                (TextView) objects[5],
                (StyledPlayerView) objects[2],
                (View) objects[29],
                (ImageView) objects[28],
                (ConstraintLayout) objects[26],
                (RecyclerView) objects[30],
                (Toolbar) objects[1],
                (Button) objects[17],
                (TextView) objects[24]);
        // drawerLayout is objects[0], the root, so this clears the root's tag before setRootTag
        // sets it again.
        this.drawerLayout.setTag(null);
        setRootTag(view);
        // Replaces the initial -1L with 1L and requests the first rebind.
        invalidateAll();
    }
}
