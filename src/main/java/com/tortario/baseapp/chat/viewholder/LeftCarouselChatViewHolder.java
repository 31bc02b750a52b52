/*
 * Binds an incoming carousel-template message: timestamp, sender header and a horizontal list of
 * columns. bind takes the item at the position and passes it to bindChatBase. bindChatBase builds
 * a fresh ChatCarouselAdapter for the row, adds each column to it and registers each column
 * thumbnail in the shared zoom map. The avatar gets no tap handler here because setSource is given
 * a null callback. Items that are not templates leave the views as the previous binding set them.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatCarouselAdapter;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.CarouselColumn;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateCarousel;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftCarouselChatViewHolder extends BaseLeftViewHolder {

  Context mContext;
  /**
   * The factory stores a ChatMessageAdapter.ChatCallback in this field, so that callback type must
   * be usable as a ChatCarouselCallback.
   */
  ChatCarouselAdapter.ChatCarouselCallback mCallback;

  ChatCarouselAdapter mAdapter;

  ChatViewModelProvider mProvider;

  RequestManager mRequestManager;

  LocalStore mLocalStore;

  TextView txtvNickname;
  CircleImageView imgvProfile;
  TextView txtvTime;
  ImageView imgvActive;
  RecyclerView recyclerView;
  ImageView imgvRole;

  public LeftCarouselChatViewHolder(ViewGroup parent,
                                    Context mContext,
                                    LocalStore mLocalStore,
                                    ChatViewModelProvider mProvider,
                                    ChatCarouselAdapter.ChatCarouselCallback mCallback,
                                    RequestManager mRequestManager) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_template_carousel, parent, false));

    this.mCallback = mCallback;
    this.mProvider = mProvider;
    this.mContext = mContext;
    this.mLocalStore = mLocalStore;
    this.mRequestManager = mRequestManager;

    txtvNickname = (TextView) itemView.findViewById(R.id.txtv_nickname);
    imgvProfile = (CircleImageView) itemView.findViewById(R.id.imgv_profile);
    txtvTime = (TextView) itemView.findViewById(R.id.txtv_time);
    imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
    recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);
  }

  public void bindChatBase(int position, TreeMap<Integer, ZoomableImage> map, MessageBase item, ArrayList<String> activeSources) {
    if (item instanceof MessageTemplate) {
      if (mProvider.shouldShowTimestamp(item)) {
        txtvTime.setVisibility(View.VISIBLE);
        txtvTime.setText(DateUtilsKt.getKoreanStringTime(item.getCreatedAt()));
      } else {
        txtvTime.setVisibility(View.GONE);
      }

      if (mProvider.shouldShowProfile(item)) {
        txtvNickname.setVisibility(View.VISIBLE);
        imgvProfile.setVisibility(View.VISIBLE);
        // The null callback means setSource's avatar tap handler finds no callback and does
        // nothing.
        setSource(null, mRequestManager, activeSources, item.getSource(), txtvNickname, imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
      } else {
        txtvNickname.setVisibility(View.GONE);
        imgvProfile.setVisibility(View.INVISIBLE);
        imgvActive.setVisibility(View.GONE);
        imgvRole.setVisibility(View.GONE);
      }

      MessageTemplate template = (MessageTemplate) item;

      // A template item reaching this holder must carry a carousel template, or the cast throws
      // ClassCastException.
      ChatTemplateCarousel templateCarousel = (ChatTemplateCarousel) template.getTemplate();

      // Built with the row position and the item token; columns are added after the adapter is
      // attached, one per loop step.
      mAdapter = new ChatCarouselAdapter(mContext, mRequestManager, mLocalStore, position, null, mCallback, item.getToken());
      recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
      recyclerView.setAdapter(mAdapter);

      for (int i = 0; i < templateCarousel.getColumns().size(); i++) {
        CarouselColumn column = templateCarousel.getColumns().get(i);

        mAdapter.add(column);

        // Columns without a thumbnail take no key, but the index i still counts them, so keys can
        // have gaps.
        if (column.getThumbnailImageUrl() != null) {
          // The key is position times 100 plus the column index: row 2, column 3 gives 203. Keys
          // of different rows stay distinct only while a carousel has fewer than 100 columns.
          int index = (position * 100 + i);
          // An existing key is left alone, so rebinding does not replace the image registered
          // first.
          if (!map.containsKey(index)) {
            map.put(index, new ZoomableImage(column.getThumbnailImageUrl(), column.getCaption()));
          }
        }
      }
    }
  }

  @Override
  public void bind(int position, TreeMap<Integer, ZoomableImage> map,
                   ChatViewModelProvider provider, int currentId) {
    super.bind(position, map, provider, currentId);
    bindChatBase(position, map, provider.getAdapterItem(position).getMessageBase(), provider.getActiveSource());
  }

  public static class ChatFactory implements ChatViewHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                                    Context mContext,
                                                    RequestManager mRequestManager,
                                                    ChatViewModelProvider provider,
                                                    ChatMessageAdapter.ChatCallback mCallback,
                                                    LocalStore mLocalStore) {
      // The ChatCallback received here is handed to the constructor's carousel-callback parameter;
      // the context and local store are passed through for the carousel adapter.
      return new LeftCarouselChatViewHolder(parent, mContext, mLocalStore, provider, mCallback, mRequestManager);
    }
  }
}
