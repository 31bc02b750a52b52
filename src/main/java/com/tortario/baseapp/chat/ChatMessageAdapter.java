/*
 * Lets a RecyclerView show chat messages whose items, count and view types all come from a
 * ChatViewModelProvider. Holders are built by the factory registered for each view type and bound
 * through BaseChatViewHolder.bind. Each bind call receives the shared imageMap together with the
 * provider and the user id. That map backs an ordered image list, plus a lookup from an adapter
 * position to an index within that list.
 */
package com.tortario.baseapp.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.JsonObject;
import com.tortario.baseapp.chat.viewholder.BaseChatViewHolder;
import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.domain.entity.chat.source.MessageSourceUser;
import com.tortario.qanda.data.cache.LocalStore;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * RecyclerView Adapter for chat messages
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    RequestManager mRequestManager;
    ChatViewModelProvider mProvider;
    ChatCallback callback;
    /**
     * A TreeMap keeps keys sorted, so the image list comes out in ascending key order; the same
     * map is passed to every bind call.
     */
    TreeMap<Integer, ZoomableImage> imageMap = new TreeMap<>();
    int myId;
    LocalStore localStore;
    Map<Integer, ChatViewHolderFactory> viewHolderFactories;

    public ChatMessageAdapter(Context context,
                              RequestManager requestManager,
                              ChatViewModelProvider provider,
                              ChatCallback callback,
                              LocalStore localStore,
                              int myId,
                              Map<Integer, ChatViewHolderFactory> viewHolderFactories) {
        this.mContext = context;
        this.mRequestManager = requestManager;
        this.mProvider = provider;
        this.callback = callback;
        this.localStore = localStore;
        this.myId = myId;
        this.viewHolderFactories = viewHolderFactories;
    }

    public ArrayList<ZoomableImage> getImageList() {
        // Builds a new list on each call, so changes to it do not reach the map.
        return new ArrayList<>(imageMap.values());
    }

    /**
     * Example: with keys 2, 5 and 9, position 5 gives index 1. A position that has no entry also
     * gives 0.
     */
    public int getPositionOfImageList(int position) {
        if (imageMap.containsKey(position)) {
            return getImageList().indexOf(imageMap.get(position));
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mProvider.getAdapterItem(position).getViewtype();
    }

    @Override
    public int getItemCount() {
        return mProvider.getAdapterItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A factory must exist for every view type the provider reports; each factory receives the
        // adapter's context, image loader, provider, callback and local store.
        return viewHolderFactories.get(viewType).createViewHolder(parent, mContext,
                mRequestManager, mProvider, callback, localStore);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseChatViewHolder) holder).bind(position, imageMap, mProvider, myId);
    }

    /**
     * The top of the callback chain: one implementation also serves the carousel and button
     * adapters, and ChatBottomButtonAdapter and ChatUserInfoAdapter take it directly.
     */
    public interface ChatCallback extends ChatCarouselAdapter.ChatCarouselCallback {
        void onDeleteClick(ChatViewModel item);

        void onUserClick(MessageSourceUser item);

        Single<JsonObject> loadLottieJsonString(String name);
    }
}
