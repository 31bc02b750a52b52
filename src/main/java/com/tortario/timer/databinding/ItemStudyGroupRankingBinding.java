package com.tortario.timer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity;

/**
 * Row for one ranking entity. The entity is stored by setEntity in the subclass.
 */
public abstract class ItemStudyGroupRankingBinding extends j {

    @NonNull
    public final LinearLayout rowRoot;

    @NonNull
    public final ImageView rankBadge;

    @NonNull
    public final ImageView medalIcon;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LottieAnimationView crownAnimation;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView scoreText;

    public StudyGroupRankingEntity mEntity;

    /**
     * nameText and scoreText are both TextViews, and rankBadge and medalIcon are both ImageViews.
     * Swapping either pair still compiles.
     */
    public ItemStudyGroupRankingBinding(Object _bindingComponent, View _root,
        LinearLayout rowRoot, ImageView rankBadge, ImageView medalIcon, CircleImageView avatar,
        LottieAnimationView crownAnimation, TextView nameText, TextView scoreText
    ) {
        super(0, _root, _bindingComponent);
        this.rowRoot = rowRoot;
        this.rankBadge = rankBadge;
        this.medalIcon = medalIcon;
        this.avatar = avatar;
        this.crownAnimation = crownAnimation;
        this.nameText = nameText;
        this.scoreText = scoreText;
    }

    public abstract void setEntity(StudyGroupRankingEntity entity);

}
