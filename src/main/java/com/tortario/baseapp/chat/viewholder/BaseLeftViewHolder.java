/*
 * Fills the sender header of an incoming chat row: avatar, nickname, online dot and role badge.
 * Subclasses call setSource from their own bind with their own views, so one routine serves
 * several left-side layouts. Bot senders get only a profile image and a nickname. User senders
 * also get a placeholder avatar when there is no image URL, and an online dot when their id is
 * among the active sources. They can also get a role badge, and a tap handler that reports the
 * user through the callback.
 */
package com.tortario.baseapp.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.chat.source.MessageSource;
import com.tortario.domain.entity.chat.source.MessageSourceBot;
import com.tortario.domain.entity.chat.source.MessageSourceUser;

import java.util.ArrayList;

public class BaseLeftViewHolder extends BaseChatViewHolder {

  public BaseLeftViewHolder(View itemView) {
    super(itemView);
  }

  public void setSource(ChatMessageAdapter.ChatCallback mCallback, RequestManager mRequestManager,
                        ArrayList<String> activeSources, MessageSource source,
                        TextView mTxtvNickname, CircleImageView mImgvProfile, ImageView mImgvActive,
                        ImageView imgvRole, boolean showRoleBadge) {
    mImgvActive.setVisibility(View.GONE);

    if (source.getType().equals(MessageSource.MessageSourceType.BOT.getType())) {
      MessageSourceBot bot = source.getBot();

      mRequestManager
          .load(bot.getProfileImageUrl())
          .into(mImgvProfile);

      mTxtvNickname.setText(bot.getNickname());

      // Clears any listener left from an earlier binding of this recycled row, so tapping a bot
      // avatar does not report a previous user.
      mImgvProfile.setOnClickListener(null);

      imgvRole.setVisibility(View.GONE);
    } else {

      MessageSourceUser user = source.getUser();

      if (user.getProfileImageUrl() != null) {
        mRequestManager
            .load(user.getProfileImageUrl())
            .thumbnail(0.1f)
            .into(mImgvProfile);
      } else {
        mRequestManager
            .load(R.drawable.noprofile)
            .into(mImgvProfile);
      }

      // Active sources hold ids as strings, so the numeric id is converted before the lookup; for
      // example id 42 matches the entry "42".
      if (activeSources.contains(String.valueOf(user.getId()))) {
        mImgvActive.setVisibility(View.VISIBLE);
      } else {
        mImgvActive.setVisibility(View.GONE);
      }

      // Only "owner" and "teacher" get a badge; any other role, a null role or a disabled badge
      // setting hides it.
      if (showRoleBadge && user.getRole() != null && !user.getRole().equals("none")) {
        imgvRole.setVisibility(View.VISIBLE);
        if (user.getRole().equals("owner")) {
          imgvRole.setImageResource(R.drawable.openchat_owner);
        } else if (user.getRole().equals("teacher")) {
          imgvRole.setImageResource(R.drawable.openchat_teacher);
        } else {
          imgvRole.setVisibility(View.GONE);
        }
      } else {
        imgvRole.setVisibility(View.GONE);
      }

      mTxtvNickname.setText(user.getNickname());

      // mCallback may be null, as the carousel holder passes it, in which case the tap does
      // nothing.
      mImgvProfile.setOnClickListener(new OnSingleClickListener(v -> {
        if (mCallback != null) {
          mCallback.onUserClick(user);
        }
      }));
    }
  }
}
