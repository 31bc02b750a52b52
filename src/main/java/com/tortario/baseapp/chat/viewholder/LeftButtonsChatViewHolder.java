/*
 * Binds an incoming buttons-template message: an optional thumbnail with caption, text, timestamp,
 * sender header and a vertical list of action buttons. bind fetches the item at the position and
 * hands it to bindChatBase, which casts its template to the buttons type and shows or hides each
 * part. The thumbnail is registered in the shared zoom map under position times 100. The same key
 * goes to the image-click callback, so the viewer can find the image. Buttons go to a fresh
 * ChatButtonAdapter built with the item token and local store.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatButtonAdapter;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.chat.receiveMessage.MessageBase;
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate;
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateButtons;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftButtonsChatViewHolder extends BaseLeftViewHolder {

  Context mContext;
  ChatMessageAdapter.ChatCallback mCallback;

  RequestManager mRequestManager;

  ChatButtonAdapter mAdapter;

  ChatViewModelProvider mProvider;

  LocalStore mLocalStore;

  TextView txtvContent;
  ImageView imgvContent;
  CardView containerImage;
  TextView txtvNickname;
  CircleImageView imgvProfile;
  TextView txtvLabel;
  RecyclerView recyclerView;
  TextView txtvTime;
  ImageView imgvActive;
  ImageView imgvRole;

  public LeftButtonsChatViewHolder(ViewGroup parent,
                                   Context mContext,
                                   ChatMessageAdapter.ChatCallback mCallback,
                                   ChatViewModelProvider mProvider,
                                   RequestManager mRequestManager,
                                   LocalStore localStore) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_template, parent, false));

    this.mCallback = mCallback;
    this.mContext = mContext;
    this.mProvider = mProvider;
    this.mRequestManager = mRequestManager;
    this.mLocalStore = localStore;

    txtvContent = (TextView) itemView.findViewById(R.id.txtv_content);
    imgvContent = (ImageView) itemView.findViewById(R.id.imgv_content);
    containerImage = (CardView) itemView.findViewById(R.id.container_image);
    txtvNickname = (TextView) itemView.findViewById(R.id.txtv_nickname);
    imgvProfile = (CircleImageView) itemView.findViewById(R.id.imgv_profile);
    txtvLabel = (TextView) itemView.findViewById(R.id.txtv_label);
    recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    // Added once here rather than on each bind, since every addItemDecoration call stacks another
    // divider on this reused list.
    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext));
    txtvTime = (TextView) itemView.findViewById(R.id.txtv_time);
    imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
    imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);
  }

  public void bindChatBase(int position,
                           TreeMap<Integer, ZoomableImage> map,
                           ArrayList<String> mActiveSource,
                           MessageBase item) {

    // Items that are not templates leave every view as the last binding set it.
    if (item instanceof MessageTemplate) {
      // A template item here must carry a buttons template, or this cast throws
      // ClassCastException.
      ChatTemplateButtons template = (ChatTemplateButtons) ((MessageTemplate) item).getTemplate();

      if (template.getThumbnailImageUrl() != null) {
        containerImage.setVisibility(View.VISIBLE);
        // Row 3 gets key 300; the carousel holder uses position times 100 plus the column index,
        // so each row owns its own block of keys.
        int index = position * 100;
        // An existing entry is kept, so rebinding the same row neither duplicates nor replaces it.
        if (!map.containsKey(index)) {
          map.put(index, new ZoomableImage(template.getThumbnailImageUrl(), template.getCaption()));
        }
        mRequestManager
            .load(template.getThumbnailImageUrl())
            .into(imgvContent);
        imgvContent.setOnClickListener((v) -> {
          if (mCallback != null) {
            mCallback.onImageClick(imgvContent, position * 100);
          }
        });

        // The label text comes from the message's caption, not the template's, and is only updated
        // while a thumbnail is shown.
        if (!TextUtils.isEmpty(item.getCaption())) {
          txtvLabel.setVisibility(View.VISIBLE);
          txtvLabel.setText(item.getCaption());
        } else {
          txtvLabel.setVisibility(View.GONE);
        }
      } else {
        containerImage.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(template.getText())) {
        txtvContent.setVisibility(View.VISIBLE);
        txtvContent.setText(template.getText());
        txtvContent.setOnLongClickListener((v) -> {
          if (mCallback != null) {
            mCallback.onTextLongClick(txtvContent, template.getText());
          }
          // Returning false leaves the long press unconsumed, so the view's own long-press
          // handling still runs after the callback.
          return false;
        });
      } else {
        txtvContent.setVisibility(View.GONE);
      }

      if (mProvider.shouldShowTimestamp(item)) {
        txtvTime.setVisibility(View.VISIBLE);
        txtvTime.setText(DateUtilsKt.getKoreanStringTime(item.getCreatedAt()));
      } else {
        txtvTime.setVisibility(View.GONE);
      }

      // The provider decides per item whether the sender header appears; when it is shown,
      // setSource gets this holder's callback, so avatar taps are reported.
      if (mProvider.shouldShowProfile(item)) {
        txtvNickname.setVisibility(View.VISIBLE);
        imgvProfile.setVisibility(View.VISIBLE);
        setSource(mCallback, mRequestManager, mActiveSource, item.getSource(), txtvNickname, imgvProfile, imgvActive, imgvRole, mProvider.isShowRoleBadge());
      } else {
        txtvNickname.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the avatar's space, so consecutive messages without a
        // header stay aligned with the one that has it.
        imgvProfile.setVisibility(View.INVISIBLE);
        imgvActive.setVisibility(View.GONE);
        imgvRole.setVisibility(View.GONE);
      }

      // A new adapter is created on each bind with this item's actions and token, replacing
      // whatever list the recycled row showed.
      mAdapter = new ChatButtonAdapter(mContext, template.getActions(), mCallback, item.getToken(), mLocalStore);

      recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
      recyclerView.setAdapter(mAdapter);
    }
  }

  @Override
  public void bind(int position, TreeMap<Integer, ZoomableImage> map,
                   ChatViewModelProvider provider, int currentId) {
    super.bind(position, map, provider, currentId);
    bindChatBase(position, map, provider.getActiveSource(), provider.getAdapterItem(position).getMessageBase());
  }

  public static class ChatFactory implements ChatViewHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                                    Context mContext,
                                                    RequestManager mRequestManager,
                                                    ChatViewModelProvider provider,
                                                    ChatMessageAdapter.ChatCallback mCallback,
                                                    LocalStore mLocalStore) {
      return new LeftButtonsChatViewHolder(parent, mContext, mCallback, provider, mRequestManager, mLocalStore);
    }
  }
}
