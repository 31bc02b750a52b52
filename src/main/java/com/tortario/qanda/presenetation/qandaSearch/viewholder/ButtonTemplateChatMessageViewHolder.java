/*
 * Shows a chat message whose template is a ChatButtonTemplate: an optional sender avatar, optional
 * text and a vertical list of the template's visible buttons. bind shows the row only for a
 * TemplateChatMessage that carries a ChatButtonTemplate and is not hidden. Every other case
 * collapses the row through setItemViewVisibility(false). The button list and its
 * ChatTemplateButtonAdapter are created on the first full bind and reused afterwards, and later
 * binds only replace the button items.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.chatSearch.ChatButtonBase;
import com.tortario.domain.entity.chatSearch.ChatButtonTemplate;
import com.tortario.domain.entity.chatSearch.TemplateChatMessage;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.adapter.ChatTemplateButtonAdapter;
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter;

import java.util.ArrayList;

public class ButtonTemplateChatMessageViewHolder extends MessageViewHolder{



    @BindView(R.id.source_profile)
    CircleImageView sourceProfile;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.recv_buttons)
    RecyclerView recvButtons;
    @BindView(R.id.container_margin)
    LinearLayout containerMargin;
    @BindView(R.id.divider)
    View divider;

    /**
     * Null until the first bind reaches the button list; from then on it keeps the same adapter
     * and click listener.
     */
    ChatTemplateButtonAdapter buttonAdapter;
    /**
     * Position of the message this holder last displayed. The button click listener reads it at
     * click time and sends it with the action.
     */
    int boundPosition;

    public ButtonTemplateChatMessageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_searchchat_template_buttons, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SearchChatMessageAdapter adapter, int position, ChatMessageItemState chatMessageItem) {
        // Set only on the full display path; if it is still false at the end, the row is
        // collapsed.
        boolean mBind = false;
        if(chatMessageItem.getChatMessageBase() instanceof TemplateChatMessage) {
            if (((TemplateChatMessage) chatMessageItem.getChatMessageBase()).getTemplate() instanceof ChatButtonTemplate) {
                if (!chatMessageItem.getChatMessageBase().isHidden()) {
                    mBind = true;
                    boundPosition = position;
                    setItemViewVisibility(true);
                    TemplateChatMessage textChatMessage = (TemplateChatMessage) chatMessageItem.getChatMessageBase();
                    // When showSourceProfile says this message continues a run from the same
                    // sender, the avatar is INVISIBLE so it keeps its space, while the margin
                    // container is GONE.
                    if (showSourceProfile(adapter, position, chatMessageItem)) {
                        sourceProfile.setVisibility(View.VISIBLE);
                        adapter.mRequestManager.load(textChatMessage.getSource().getSourceImageUrl()).into(sourceProfile);
                        containerMargin.setVisibility(View.VISIBLE);
                    } else {
                        containerMargin.setVisibility(View.GONE);
                        sourceProfile.setVisibility(View.INVISIBLE);
                    }
                    // Empty or null text removes the text view from the layout instead of leaving
                    // a blank line.
                    textView.setVisibility(TextUtils.isEmpty(textChatMessage.getText()) ? View.GONE : View.VISIBLE);
                    textView.setText(textChatMessage.getText());

                    ChatButtonTemplate template = (ChatButtonTemplate) ((TemplateChatMessage) chatMessageItem.getChatMessageBase()).getTemplate();

                    // Building the decoration, layout manager and adapter only once keeps rebinds
                    // from stacking another divider decoration on the list each time.
                    if (buttonAdapter == null) {
                        buttonAdapter = new ChatTemplateButtonAdapter(itemView.getContext(),
                                null, new ChatTemplateButtonAdapter.TemplateButtonListener() {
                            @Override
                            public void onClicked(int position1, ChatButtonBase item) {
                                // adapter is captured by the bind that created this listener, and
                                // the position comes from the latest bind. Later binds reuse the same listener.
                                adapter.listener.sendPostBack(boundPosition, item.getAction());
                            }
                        });
                        recvButtons.addItemDecoration(new SimpleDividerItemDecoration(itemView.getContext()));
                        recvButtons.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                        recvButtons.setAdapter(buttonAdapter);
                    }

                    // Hidden buttons are dropped. For example, three buttons with the second one
                    // hidden give a two-item list.
                    ArrayList<ChatButtonBase> tmpItem = new ArrayList<ChatButtonBase>();
                    for(ChatButtonBase base : template.getButtons()) {
                        if(!base.isHidden()) {
                            tmpItem.add(base);
                        }
                    }

                    buttonAdapter.update(tmpItem);
                    // The divider is shown only when at least one button remains.
                    divider.setVisibility(tmpItem.size() == 0 ? View.GONE : View.VISIBLE);
                }
            }


        }

        if(!mBind) {
            setItemViewVisibility(false);
        }
    }
}
