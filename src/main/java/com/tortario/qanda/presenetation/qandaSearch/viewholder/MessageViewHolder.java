/*
 * Base class for chat message rows. Subclasses implement bind and share two helpers: one that
 * shows or collapses the whole row, and a rule for whether a message shows its sender's avatar.
 * showSourceProfile walks back to the nearest earlier message that is not hidden. It hides the
 * avatar only when that message has the same gravity, the same source and the same creation
 * minute, and the adapter's unknown-holder check is false.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

import java.text.SimpleDateFormat;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(View view) {
        super(view);
    }

    /**
     * Minute precision: times such as 10:05:12 and 10:05:48 produce the same string, so the later
     * message hides its avatar.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmm");

    public abstract void bind(SearchChatMessageAdapter adapter, int position, ChatMessageItemState item);

    public void setItemViewVisibility(boolean visibility)
    {
        // The cast requires the row to be laid out by a RecyclerView, whose rows carry
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility)
        {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        }
        else
        {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }

    public boolean showSourceProfile(SearchChatMessageAdapter adapter, int position, ChatMessageItemState item) {
        if (position == 0)
            return true;

        int newPos = position - 1;
        ChatMessageItemState bf = adapter.getItem(newPos);
        if (bf.getChatMessageBase() == null)
            return true;

        //숨겨진 메세지일 경우는 숨겨진 메세지가 아닌 것까지 계속 찾는다
        while(bf.getChatMessageBase().isHidden()) {
            // Example: at position 3 with rows 2 and 1 hidden, the loop steps back to row 0. If
            // row 0 is hidden too, the method returns true.
            if (newPos <= 0) {
                return true;
            }

            newPos = newPos - 1;
            bf = adapter.getItem(newPos);
            if (bf.getChatMessageBase() == null) {
                return true;
            }
        }

        if (!bf.getGravity().equals(item.getGravity()))
            return true;

        if (adapter.isUnKnownMessageViewHolder(position))
            return true;

        if (!bf.getChatMessageBase().getSource().equals(item.getChatMessageBase().getSource()))
            return true;

        if(bf.getChatMessageBase().getCreatedAt() == null || item.getChatMessageBase().getCreatedAt() == null) {
            return true;
        }else {
            //시간이 같으면 사용자 지우기 위해 false
            return !dateFormat.format(bf.getChatMessageBase().getCreatedAt()).equals(dateFormat.format(item.getChatMessageBase().getCreatedAt()));
        }
    }
}
