package com.tortario.timer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.model.ResponseState;

/**
 * mState has no setter here. The subclass stores it only through v with id 37, which also marks it
 * dirty.
 */
public abstract class ItemStudyGroupRankingFooterBinding extends j {

    @NonNull
    public final LinearLayout rootLayout;

    public ResponseState mState;

    public ItemStudyGroupRankingFooterBinding(Object _bindingComponent, View _root,
        LinearLayout rootLayout) {
        super(0, _root, _bindingComponent);
        this.rootLayout = rootLayout;
    }

}
