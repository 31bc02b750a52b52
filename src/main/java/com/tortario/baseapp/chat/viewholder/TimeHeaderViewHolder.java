/*
 * Renders a chat time-header row. The holder inflates a single text view. On bind it reads the
 * header string for its adapter position and shows it only when the view model provider allows
 * message times. The nested factory lets the chat adapter create this holder through the common
 * factory interface, ignoring every argument except the container.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.TreeMap;

public class TimeHeaderViewHolder extends BaseChatViewHolder {
    TextView txtvHeader;

    public TimeHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_chat_header, parent, false));
        txtvHeader = itemView.findViewById(R.id.txtv_header);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden header takes no space in the list. The
     * text is left unchanged while hidden.
     */
    public void bindChatBase(String bindStr, ChatViewModelProvider viewModelProvider) {
        if (viewModelProvider.isShowMessageTime()) {
            txtvHeader.setText(bindStr);
            txtvHeader.setVisibility(View.VISIBLE);
        } else {
            txtvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(final int position, TreeMap<Integer, ZoomableImage> zoomableImage, ChatViewModelProvider viewModelProvider, int viewModelPosition) {
        super.bind(position, zoomableImage, viewModelProvider, viewModelPosition);

        // Looks up the item by the adapter position, not viewModelPosition, after the base class
        // has done its own binding.
        String bindStr = viewModelProvider.getAdapterItem(position).getTimeHeader();
        bindChatBase(bindStr, viewModelProvider);
    }

    public static class ChatFactory implements ChatViewHolderFactory {
        @Override
        public TimeHeaderViewHolder createViewHolder(ViewGroup container, Context context, RequestManager rm, ChatViewModelProvider viewModelProvider, ChatMessageAdapter.ChatCallback chatCallback, LocalStore localStore) {
            return new TimeHeaderViewHolder(container);
        }
    }
}
