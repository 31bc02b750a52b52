/*
 * Shows a list of ChatTeacherInfoColumn items as rows with a teacher's profile image, nickname,
 * answer count and HTML-formatted text, and reports row clicks to a TeacherInfoListener.
 * onCreateViewHolder inflates the same layout for every view type and wraps it in a
 * MembershipViewHolder. onBindViewHolder passes the item at that position to the holder's bind.
 * The holder is an inner class, so it reads the adapter's mContext, mRequests and listener
 * directly.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.tools.StringUtilsKt;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chatSearch.ChatTeacherInfoColumn;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

import java.util.List;

public class SearchTeacherInfoAdapter extends BaseRecyclerViewAdapter<ChatTeacherInfoColumn, RecyclerView.ViewHolder> {

    TeacherInfoListener listener;

    public interface TeacherInfoListener {
        void onClicked(int position, ChatTeacherInfoColumn item);
    }

    GlideRequests mRequests;

    public SearchTeacherInfoAdapter(Context mContext, List<ChatTeacherInfoColumn> mItems, TeacherInfoListener listener, GlideRequests mRequests) {
        super(mContext, mItems);
        this.listener = listener;
        this.mRequests = mRequests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_searchchat_teacher_info, parent, false);
        return new MembershipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MembershipViewHolder.
        ChatTeacherInfoColumn item = mItems.get(position);
        ((MembershipViewHolder) holder).bind(position, item);
    }

    public class MembershipViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.source_profile)
        ImageView sourceProfile;

        @BindView(R.id.source_nickname)
        TextView sourceNickname;

        @BindView(R.id.source_answered)
        TextView sourceAnswered;

        @BindView(R.id.source_school)
        TextView sourceSchool;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int pos, ChatTeacherInfoColumn item) {

            // A null teacher clears all four views and the click listener.
            if(item.getTeacher() != null) {
                mRequests.load(item.getTeacher().getProfileImageUrl()).into(sourceProfile);
                // The format string from resources is filled with the teacher's answer count.
                sourceAnswered.setText(String.format(mContext.getString(R.string.total_answered_format), item.getTeacher().getAnswerCount()));
                sourceNickname.setText(item.getTeacher().getNickname());
                // The listener field is read when the click happens, not when the row is bound, so
                // a null listener makes the click do nothing.
                itemView.setOnClickListener((view) -> {
                    if(listener != null) {
                        listener.onClicked(pos, item);
                    }
                });

                sourceSchool.setText(StringUtilsKt.fromHtmlText(item.getHtmlText()));
            } else {
                // Clearing the Glide request keeps a recycled row from showing the previous
                // teacher's image.
                mRequests.clear(sourceProfile);
                sourceAnswered.setText(null);
                sourceNickname.setText(null);
                sourceSchool.setText(null);
                itemView.setOnClickListener(null);
            }
        }
    }
}
