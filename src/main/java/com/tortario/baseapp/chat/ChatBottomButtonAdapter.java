/*
 * Shows a list of chat actions as buttons and turns each tap into a call on the shared chat
 * callback, passing along the reply token given at construction. Postback actions go to onConfirm
 * when they carry a confirmation message and to onClick otherwise. URI actions are parsed into a
 * Uri and passed to onClickUri. Any other action type does nothing on tap.
 */
package com.tortario.baseapp.chat;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortario.baseapp.R;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatAction;

import java.util.List;

public class ChatBottomButtonAdapter extends BaseRecyclerViewAdapter<ChatAction,
        RecyclerView.ViewHolder> {

    ChatMessageAdapter.ChatCallback callback;

    /**
     * Passed unchanged with every onConfirm and onClick call made from these buttons.
     */
    String replyToken;

    public ChatBottomButtonAdapter(Context context,
                                   List<ChatAction> items,
                                   ChatMessageAdapter.ChatCallback callback,
                                   String replyToken) {
        super(context, items);
        this.callback = callback;
        this.replyToken = replyToken;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_bottom, parent, false);
        return new ButtonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder vh = (ButtonViewHolder) holder;
        ChatAction item = mItems.get(position);
        vh.button.setText(item.getLabel());
        // The listener captures this position's item, so rebinding a recycled holder replaces it
        // with a listener for the new item.
        vh.button.setOnClickListener(new OnSingleClickListener(view -> {
            if (item.getType().equals(ChatAction.ChatActionType.POSTBACK.getType())) {
                if (callback != null) {
                    // A non-empty confirm message sends the tap through onConfirm with that
                    // message; an empty or null one goes straight to onClick.
                    if (!TextUtils.isEmpty(item.getConfirmMessage())) {
                        callback.onConfirm(item.getConfirmMessage(), item.getMessageCode(), item.getParams(), replyToken);
                    } else {
                        callback.onClick(item.getMessageCode(), item.getParams(), replyToken);
                    }
                }
            } else if (item.getType().equals(ChatAction.ChatActionType.URI.getType())) {
                // With no callback the tap is dropped, the same as for postbacks.
                if (callback != null)
                    callback.onClickUri(Uri.parse(item.getUri()));
            }
        }));
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {

        View view;

        CButton button;

        public ButtonViewHolder(View view) {
            super(view);
            this.view = view;
            button = (CButton) view.findViewById(R.id.item_button);
        }
    }
}
