/*
 * Shows a list of users as RecyclerView rows, each with a portrait, nickname and school. Images
 * are loaded through a Glide RequestManager supplied by the caller. The items and context are kept
 * by BaseRecyclerViewAdapter as mItems and mContext. Each row is a TeacherViewHolder, whose bind
 * fills the views from one User and sends a tap on the whole row to the shared callback's
 * onUserClick.
 */
package com.tortario.qanda.presenetation.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;

import java.util.List;

public class TeacherSubListAdapter extends BaseRecyclerViewAdapter<User, RecyclerView.ViewHolder> {

    /**
     * The callback may be null, in which case row taps do nothing.
     */
    TeacherListAdapter.TeacherListCallBack callBack;

    RequestManager mRequestManager;

    public TeacherSubListAdapter(Context context, RequestManager requestManager, List<User> userList, TeacherListAdapter.TeacherListCallBack callBack) {
        super(context, userList);
        this.callBack = callBack;
        this.mRequestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params, and the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_rank_horizontal, parent, false);
        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = mItems.get(position);
        // The cast holds because onCreateViewHolder builds only TeacherViewHolder, whatever
        // viewType it receives. Adding another view type means changing this line.
        TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
        teacherViewHolder.bind(user);
    }


    /**
     * This is an inner class, not a static one, so bind can reach the adapter's mRequestManager
     * and callBack.
     */
    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgvPortrait)
        ImageView imgvPortrait;
        @BindView(R.id.txtvTitle)
        TextView txtvTitle;
        @BindView(R.id.txtvSubtitle)
        TextView txtvSubtitle;

        View view;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }

        public void bind(User user) {
            // With no URL the placeholder drawable is loaded. This also replaces a recycled row's
            // previous portrait.
            if (user.getProfileImageUrl() != null) {
                mRequestManager.load(user.getProfileImageUrl()).into(imgvPortrait);
            } else {
                mRequestManager.load(R.drawable.img_nophoto).into(imgvPortrait);
            }

            if (user.getNickname() != null) {
                txtvTitle.setText(user.getNickname());
            } else {
                // A missing nickname shows a fixed string, so a recycled row never keeps another
                // user's name.
                txtvTitle.setText(R.string.no_nickname_anothers);
            }

            // Without a teacher profile the subtitle is cleared, so a recycled row does not keep the
            // previous user's school text.
            if (user.getTeacherProfile() != null) {
                txtvSubtitle.setText(user.getTeacherProfile().getSchoolText());
            } else {
                txtvSubtitle.setText(null);
            }

            // The listener is set again on every bind and captures this user, so a recycled row
            // reports the user it shows now.
            view.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onUserClick(user);
                }
            });
        }
    }
}
