/*
 * Holds the chat messages of a search conversation and shows each one with a view holder chosen by
 * its view type. Messages enter through addOrUpdate, which keeps a map from message id to adapter
 * position. A message arriving again with a known id replaces the row at its first position
 * instead of adding a row. update rebuilds both the list and the map from a full list.
 * onCreateViewHolder maps each known MessageViewType to its holder class and anything else to
 * UnknownChatMessageViewHolder. onBindViewHolder hands the adapter itself to the holder, which can
 * reach the Glide requests, listener and LocalStore through the public fields.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.chatSearch.ChatActionBase;
import com.tortario.domain.entity.chatSearch.MessageViewType;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.qandaSearch.ChatMessageItemState;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.ButtonTemplateChatMessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.ImageChatMessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.LottieChatMessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.MessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.RightTextChatMessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.TeacherInfoCarouselChatMessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.TextChatMessageViewHolder;
import com.tortario.qanda.presenetation.qandaSearch.viewholder.UnknownChatMessageViewHolder;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatMessageAdapter extends BaseRecyclerViewAdapter<ChatMessageItemState, MessageViewHolder> {

    public GlideRequests mRequestManager;
    public ChatMessageListener listener;
    public LocalStore localStore;

    // messageId -> messageAdapterPosition
    Map<String, Integer> messageIdToPositionMap = new HashMap<>();


    public SearchChatMessageAdapter(Context mContext, GlideRequests mGlideRequests, ChatMessageListener listener, LocalStore mLocalStore) {
        // No list is passed to the base class, so items arrive only through addOrUpdate or update.
        super(mContext, null);
        this.mRequestManager = mGlideRequests;
        this.listener = listener;
        this.localStore = mLocalStore;
    }

    public void addOrUpdate(ChatMessageItemState message) {
        if (!messageIdToPositionMap.containsKey(message.getMessageId())) {
            // The new id is mapped to getItemCount() read before the add, which is the index of
            // the next row if the add appends. For example, with three rows the new id maps to
            // position 3.
            messageIdToPositionMap.put(message.getMessageId(), getItemCount());
            // Calls the base add directly, because this class's own add overrides do nothing.
            super.add(message);
        } else {
            // This message already exists, update it in place
            int position = messageIdToPositionMap.get(message.getMessageId());
            update(position, message);
        }
    }

    @Override
    public void update(List<ChatMessageItemState> messages) {
        // Because the list is cleared first, duplicate ids within the given messages collapse into
        // one row at the first occurrence's position.
        clear();  // the list and the position map are rebuilt from the given messages
        for (ChatMessageItemState message : messages) {
            addOrUpdate(message);
        }
    }

    /**
     * Rebuilds the map from mItems, mapping each id to its current index; if two items share an
     * id, the later index wins.
     */
    private void updatePositionMap() {
        messageIdToPositionMap.clear();
        for (int i = 0; i < mItems.size(); i++) {
            ChatMessageItemState message = mItems.get(i);
            messageIdToPositionMap.put(message.getMessageId(), i);
        }
    }

    /**
     * The lookup uses the message id only, so a different state object with the same id counts as
     * contained.
     */
    public boolean containsItem(ChatMessageItemState message) {
        return messageIdToPositionMap.containsKey(message.getMessageId());
    }

    @Override
    public void clear() {
        // The map is cleared together with the list so that stale ids cannot point at positions
        // that no longer exist.
        super.clear();
        messageIdToPositionMap.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the message state itself, so each message selects its own
        // holder class.
        return getItem(position).getViewType();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MessageViewType.TextChatMessage.getViewType()) {
            return new TextChatMessageViewHolder(parent);
        } else if (viewType == MessageViewType.ImageChatMessage.getViewType()) {
            return new ImageChatMessageViewHolder(parent);
        } else if (viewType == MessageViewType.ChatButtonTemplate.getViewType()) {
            return new ButtonTemplateChatMessageViewHolder(parent);
        } else if (viewType == MessageViewType.ChatTeacherInfoTemplate.getViewType()) {
            return new TeacherInfoCarouselChatMessageViewHolder(parent);
        } else if (viewType == MessageViewType.RightTextChatMessage.getViewType()) {
            return new RightTextChatMessageViewHolder(parent);
        } else if (viewType == MessageViewType.LottieChatMessage.getViewType()) {
            return new LottieChatMessageViewHolder(parent);
        } else {
            return new UnknownChatMessageViewHolder(parent);
        }
    }

    /**
     * Returns true for any view type outside the six that onCreateViewHolder handles, that is, the
     * ones shown with UnknownChatMessageViewHolder. The two methods must list the same types to
     * stay in agreement.
     */
    public boolean isUnKnownMessageViewHolder(int position) {
        int type = getItemViewType(position);
        if (type == MessageViewType.TextChatMessage.getViewType() ||
                type == MessageViewType.ImageChatMessage.getViewType() ||
                type == MessageViewType.ChatButtonTemplate.getViewType() ||
                type == MessageViewType.ChatTeacherInfoTemplate.getViewType() ||
                type == MessageViewType.RightTextChatMessage.getViewType() ||
                type == MessageViewType.LottieChatMessage.getViewType()) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        ChatMessageItemState message = mItems.get(position);

        // The adapter is passed so that the holder can use its public fields and listener while
        // binding.
        holder.bind(this, position, message);
    }

    // Direct adds would bypass the position map, so they are ignored; use addOrUpdate instead.
    @Override
    @Deprecated
    public void add(ChatMessageItemState message) {
    }

    @Override
    @Deprecated
    public void add(ChatMessageItemState message, int position) {
    }

    @Override
    @Deprecated
    public void add(List<ChatMessageItemState> items) {
    }

    public interface ChatMessageListener {
        /**
         * Gives holders a way to fetch a Lottie animation's JSON from a URL, delivered as an
         * RxJava Single.
         */
        Single<JsonObject> loadLottieJsonString(String url);

        /**
         * Reports a chat action chosen in the message at the given position.
         */
        void sendPostBack(int position, ChatActionBase item);
    }

}
