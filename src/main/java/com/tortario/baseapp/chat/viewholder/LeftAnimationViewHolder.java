/*
 * Binds the typing-animation row shown on the left side of the chat. bind looks up the adapter
 * item at the position and passes its message source and the provider's active sources to
 * bindChatBase. bindChatBase then either fills the sender header through setSource or hides every
 * header view when there is no source. The nested factory lets the adapter create this holder
 * through ChatViewHolderFactory and ignores the context and local store.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.domain.entity.chat.source.MessageSource;
import com.tortario.qanda.data.cache.LocalStore;

import java.util.ArrayList;
import java.util.TreeMap;

public class LeftAnimationViewHolder extends BaseLeftViewHolder {

  ChatMessageAdapter.ChatCallback mCallback;

  RequestManager mRequestManager;

  TextView txtvNickname;
  CircleImageView imgvProfile;
  ImageView imgvActive;
  ImageView imgvRole;

  ChatViewModelProvider provider;

  public LeftAnimationViewHolder(ViewGroup parent,
                                 ChatMessageAdapter.ChatCallback callback,
                                 RequestManager mRequestManager,
                                 ChatViewModelProvider provider) {
    // The typing layout must contain the nickname, profile, active and role views looked up below,
    // or the later calls on them fail.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_typing, parent, false));

    this.mCallback = callback;
    this.mRequestManager = mRequestManager;

    txtvNickname = (TextView) itemView.findViewById(R.id.txtv_nickname);
    imgvProfile = (CircleImageView) itemView.findViewById(R.id.imgv_profile);
    imgvActive = (ImageView) itemView.findViewById(R.id.imgv_active);
    imgvRole = (ImageView) itemView.findViewById(R.id.imgv_role);

    this.provider = provider;
  }

  /**
   * A null source hides the whole header, including the online dot and badge, so a recycled row
   * shows nothing from a previous sender.
   */
  public void bindChatBase(ArrayList<String> activeSource, MessageSource source) {
    if (source != null) {
      txtvNickname.setVisibility(View.VISIBLE);
      imgvProfile.setVisibility(View.VISIBLE);
      setSource(mCallback, mRequestManager, activeSource, source, txtvNickname, imgvProfile, imgvActive, imgvRole, provider.isShowRoleBadge());
    } else {
      imgvProfile.setVisibility(View.GONE);
      txtvNickname.setVisibility(View.GONE);
      imgvActive.setVisibility(View.GONE);
      imgvRole.setVisibility(View.GONE);
    }
  }

  @Override
  public void bind(int position, TreeMap<Integer, ZoomableImage> map,
                   ChatViewModelProvider provider, int currentId) {
    super.bind(position, map, provider, currentId);
    // The badge setting comes from the provider captured at construction, while the item and
    // active sources come from the provider passed here.
    bindChatBase(provider.getActiveSource(), provider.getAdapterItem(position).getMessageSource());
  }

  public static class ChatFactory implements ChatViewHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                                    Context mContext,
                                                    RequestManager mRequestManager,
                                                    ChatViewModelProvider provider,
                                                    ChatMessageAdapter.ChatCallback mCallback,
                                                    LocalStore mLocalStore) {
      return new LeftAnimationViewHolder(parent, mCallback, mRequestManager, provider);
    }
  }
}
