/*
 * Binds teacher-info carousel columns, each showing a profile image, a nickname, an answered count
 * and HTML-formatted text. Tapping a column that has a teacher sends its click action's message
 * code and params, along with the reply token, to the chat callback's onClick.
 */
package com.tortario.baseapp.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.tools.StringUtilsKt;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatAction;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTeacherInfoCarouselColumn;

import java.util.List;

public class ChatUserInfoAdapter extends BaseRecyclerViewAdapter<ChatTeacherInfoCarouselColumn, RecyclerView.ViewHolder> {

    /**
     * Only onClick is used here, for each column's click action.
     */
    ChatMessageAdapter.ChatCallback callback;

    String replyToken;

    RequestManager requestManager;

    public ChatUserInfoAdapter(Context context,
                               List<ChatTeacherInfoCarouselColumn> items,
                               String replyToken,
                               ChatMessageAdapter.ChatCallback callback,
                               RequestManager requestManager) {
        super(context, items);
        this.callback = callback;
        this.requestManager = requestManager;
        this.replyToken = replyToken;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_template_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder vh = (UserViewHolder) holder;
        ChatTeacherInfoCarouselColumn item = mItems.get(position);

        // The click listener, answer count, profile image and nickname are set from the teacher
        // when present and cleared otherwise. The HTML text below is always set.
        if (item.getTeacher() != null) {
            vh.itemView.setOnClickListener(view -> {
                // The click action is read at tap time; the tap is ignored if the column has no
                // click action or the adapter has no callback.
                ChatAction clickAction = item.getOnClickAction();
                if (clickAction != null && callback != null) {
                    callback.onClick(clickAction.getMessageCode(), clickAction.getParams(), replyToken);
                }
            });

            // The teacher's answer count is filled into the total_answered_format string resource
            // with String.format.
            vh.txtvAnswered.setText(String.format(mContext.getString(R.string.total_answered_format), item.getTeacher().getAnswerCount()));

            requestManager
                    .load(item.getTeacher().getProfileImageUrl())
                    .into(vh.imgvProfile);

            vh.txtvNickname.setText(item.getTeacher().getNickname());
        } else {
            // A recycled holder would otherwise keep the previous teacher's listener, texts and
            // image; RequestManager.clear also cancels any load still running into that view.
            vh.itemView.setOnClickListener(null);
            vh.txtvAnswered.setText(null);
            requestManager.clear(vh.imgvProfile);
            vh.txtvNickname.setText(null);
        }
        // Converted from HTML by StringUtilsKt.fromHtmlText and shown in txtvSchool.
        vh.txtvSchool.setText(StringUtilsKt.fromHtmlText(item.getHtmlText()));
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView imgvProfile;

        TextView txtvNickname;

        TextView txtvSchool;

        TextView txtvAnswered;


        public UserViewHolder(View view) {
            super(view);
            imgvProfile = (ImageView) view.findViewById(R.id.imgv_profile);
            txtvSchool = (TextView) view.findViewById(R.id.txtv_school);
            txtvNickname = (TextView) view.findViewById(R.id.txtv_nickname);
            txtvAnswered = (TextView) view.findViewById(R.id.txtv_answered);
        }
    }

    /**
     * Declares a user-click hook that takes a message id, separate from ChatCallback.
     */
    public interface UserInfoCallback {
        void onUserClick(int messageId);
    }
}
