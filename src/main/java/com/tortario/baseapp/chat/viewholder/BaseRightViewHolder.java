/*
 * Sets the nickname and role badge on an outgoing chat row, with no avatar or online dot on this
 * side.
 */
package com.tortario.baseapp.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortario.baseapp.R;
import com.tortario.domain.entity.chat.source.MessageSource;
import com.tortario.domain.entity.chat.source.MessageSourceBot;
import com.tortario.domain.entity.chat.source.MessageSourceUser;

public class BaseRightViewHolder extends BaseChatViewHolder {


  public BaseRightViewHolder(View itemView) {
    super(itemView);
  }

  public void setSource(int currentId, MessageSource source, TextView mTxtvNickname, ImageView imgvRole,
                        boolean showRoleBadge) {
    if (source.getType().equals(MessageSource.MessageSourceType.BOT.getType())) {
      MessageSourceBot bot = source.getBot();
      mTxtvNickname.setText(bot.getNickname());
      imgvRole.setVisibility(View.GONE);
    } else {
      MessageSourceUser user = source.getUser();
      // Only the current user's own nickname is shown, with a placeholder string when it is empty;
      // any other user id shows a generic another-user string.
      if (user.getId() == currentId) {
        if (!TextUtils.isEmpty(user.getNickname())) {
          mTxtvNickname.setText(user.getNickname());
        } else {
          mTxtvNickname.setText(R.string.chat_no_nickname);
        }
      } else {
        mTxtvNickname.setText(R.string.chat_another_user);
      }
      // Same badge rule as the left side: owner and teacher badges only, hidden for every other
      // case.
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
    }
  }

}
