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

import c5.f_2;
import c5.j;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.imageview.ShapeableImageView;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1L has all 64 bits set, so k() reports pending work until e() first clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized (this) {
            // Only bit 1L is used, because this binding has no observed fields.
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No local fields are observed, so a change notice never marks anything dirty.
        return false;
    }

    @Override
    public final boolean v(int localFieldId, Object object) {
        // Every variable id is accepted, and nothing is stored.
        return true;
    }

    static {
        // Maps view ids to slots 1 through 33; slot 0 is the root DrawerLayout. Keys must stay
        // unique or an earlier slot is overwritten.
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(2131363707, 2);
        sViewsWithIds.put(2131363690, 3);
        sViewsWithIds.put(2131363689, 4);
        sViewsWithIds.put(2131363682, 5);
        sViewsWithIds.put(2131363681, 6);
        sViewsWithIds.put(2131363808, 7);
        sViewsWithIds.put(2131363691, 8);
        sViewsWithIds.put(2131362325, 9);
        sViewsWithIds.put(2131363683, 10);
        sViewsWithIds.put(2131363680, 11);
        sViewsWithIds.put(2131363675, 12);
        sViewsWithIds.put(2131363677, 13);
        sViewsWithIds.put(2131363676, 14);
        sViewsWithIds.put(2131363679, 15);
        sViewsWithIds.put(2131363678, 16);
        sViewsWithIds.put(2131364997, 17);
        sViewsWithIds.put(2131363674, 18);
        sViewsWithIds.put(2131363665, 19);
        sViewsWithIds.put(2131363664, 20);
        sViewsWithIds.put(2131363669, 21);
        sViewsWithIds.put(2131363671, 22);
        sViewsWithIds.put(2131363296, 23);
        sViewsWithIds.put(2131363662, 24);
        sViewsWithIds.put(2131363661, 25);
        sViewsWithIds.put(2131363724, 26);
        sViewsWithIds.put(2131363726, 27);
        sViewsWithIds.put(2131363723, 28);
        sViewsWithIds.put(2131363722, 29);
        sViewsWithIds.put(2131363725, 30);
        sViewsWithIds.put(2131363663, 31);
        sViewsWithIds.put(2131363054, 32);
        sViewsWithIds.put(2131363052, 33);
    }

    public ActivityPlayerBindingImpl(f_2 bindingComponent, @NonNull View view) {
        // 34 is the root plus the 33 mapped ids; a smaller count would leave high slots such as 33
        // out of the array.
        Object[] objects = j.o(bindingComponent, view, 34, null, sViewsWithIds);
        TextView headerTitle = (TextView) objects[9];
        DrawerLayout drawerLayout = (DrawerLayout) objects[0];
        RecyclerView playlistRecycler = (RecyclerView) objects[33];
        TextView subtitleText = (TextView) objects[32];
        LinearLayout controlsLayout = (LinearLayout) objects[23];
        CheckedTextView checkedLabel = (CheckedTextView) objects[10];
        Button primaryButton = (Button) objects[25];
        TextView hintText = (TextView) objects[24];
        ConstraintLayout bottomLayout = (ConstraintLayout) objects[4];
        ConstraintLayout contentLayout = (ConstraintLayout) objects[31];
        NestedScrollView scrollContainer = (NestedScrollView) objects[3];
        TextView durationText = (TextView) objects[20];
        TextView timeLabel = (TextView) objects[19];
        CheckedTextView checkedOption = (CheckedTextView) objects[8];
        TextView unusedTitle = (TextView) objects[21];
        RecyclerView episodeRecycler = (RecyclerView) objects[22];
        View dividerView = (View) objects[18];
        LinearLayout infoLayout = (LinearLayout) objects[12];
        TextView descriptionText = (TextView) objects[14];
        ShapeableImageView thumbnailImage = (ShapeableImageView) objects[13];
        Button secondaryButton = (Button) objects[16];
        TextView noticeText = (TextView) objects[15];
        View separatorView = (View) objects[11];
        TextView timeText = (TextView) objects[6];
        TextView errorText = (TextView) objects[5];
        StyledPlayerView playerView = (StyledPlayerView) objects[2];
        View overlayView = (View) objects[29];
        ImageView iconImage = (ImageView) objects[28];
        ConstraintLayout footerLayout = (ConstraintLayout) objects[26];
        RecyclerView relatedRecycler = (RecyclerView) objects[30];
        TextView extraTitle = (TextView) objects[27];
        LinearLayout topLayout = (LinearLayout) objects[7];
        // The last two arguments are cast inline: objects[1] becomes toolbar and objects[17]
        // becomes footerButton.
        super(bindingComponent, view, headerTitle, drawerLayout, playlistRecycler, subtitleText, controlsLayout, checkedLabel, primaryButton, contentLayout, scrollContainer, durationText, checkedOption, episodeRecycler, dividerView, infoLayout, descriptionText, thumbnailImage, secondaryButton, noticeText, separatorView, timeText, errorText, playerView, overlayView, iconImage, footerLayout, relatedRecycler, (Toolbar) objects[1], (Button) objects[17]);
        // The root's tag is cleared before the binding tags the view under its own key.
        this.drawerLayout.setTag(null);
        view.setTag(2131362512, this);
        // Runs last, so the refresh sees every field already assigned.
        m();
    }
}
