/*
 * Shows a text chat message in the right-aligned row layout of the search chat list, with
 * ButterKnife filling the three view fields from the inflated row. Each bind hides the row for a
 * hidden message. Otherwise it writes the message text, and when the inherited showSourceProfile
 * check passes for this position, it shows the sender nickname and the margin container together.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.domain.entity.chatSearch.TextChatMessage;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

public class RightTextChatMessageViewHolder extends MessageViewHolder {
    @BindView(R.id.source_nickname)
    TextView sourceNickname;
    @BindView(R.id.message_text)
    TextView messageText;
    @BindView(R.id.container_margin)
    LinearLayout containerMargin;

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the row itself.
     * ButterKnife.bind must come after inflation because it looks the views up inside itemView.
     */
    public RightTextChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchchat_text_right, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, final ChatMessageItemState item) {
        if (! item.getChatMessageBase().isHidden()) {
            setItemViewVisibility(true);
            if (item.getChatMessageBase() instanceof TextChatMessage) {
                TextChatMessage message = (TextChatMessage) item.getChatMessageBase();
                messageText.setText(message.getText());
                if (showSourceProfile(adapter, position, item)) {
                    sourceNickname.setVisibility(View.VISIBLE);
                    // A null or empty nickname falls back to the no_nickname string, so a reused
                    // row never keeps another sender's name.
                    if (!TextUtils.isEmpty(message.getSource().getSourceNickName())) {
                        sourceNickname.setText(message.getSource().getSourceNickName());
                    } else {
                        sourceNickname.setText(itemView.getContext().getString(R.string.no_nickname));
                    }
                    containerMargin.setVisibility(View.VISIBLE);
                } else {
                    // Rows are reused, so both views are reset in this branch. With GONE they also
                    // take no space in the layout.
                    containerMargin.setVisibility(View.GONE);
                    sourceNickname.setVisibility(View.GONE);
                }
            }
        } else {
            setItemViewVisibility(false);
        }
    }
}
