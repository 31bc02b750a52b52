/*
 * Shows a plain text chat message with an optional sender avatar in the search chat list. Binding
 * hides the row unless the message is a non-hidden TextChatMessage. Otherwise it fills the text
 * and lets the inherited showSourceProfile check decide whether the avatar and margin container
 * show.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chatSearch.TextChatMessage;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

public class TextChatMessageViewHolder extends MessageViewHolder {
    @BindView(R.id.source_profile)
    CircleImageView sourceProfile;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.container_margin)
    LinearLayout containerMargin;

    public TextChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchchat_text, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, final ChatMessageItemState item) {
        // Both conditions are tested together, so a hidden message of any type, or a visible one
        // of another type, takes the hiding branch.
        if (item.getChatMessageBase() instanceof TextChatMessage && !item.getChatMessageBase().isHidden()) {
            setItemViewVisibility(true);
            TextChatMessage message = (TextChatMessage) item.getChatMessageBase();
            textView.setText(message.getText());
            if (showSourceProfile(adapter, position, item)) {
                sourceProfile.setVisibility(View.VISIBLE);
                adapter.mRequestManager.load(message.getSource().getSourceImageUrl()).into(sourceProfile);
                containerMargin.setVisibility(View.VISIBLE);
            } else {
                containerMargin.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the avatar slot, so the text lines up with rows
                // that show an avatar.
                sourceProfile.setVisibility(View.INVISIBLE);
            }
        } else {
            setItemViewVisibility(false);
        }
    }
}
