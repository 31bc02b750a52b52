/*
 * Lets the adapter build a holder for one row type without knowing its class. Each holder type
 * offers a nested factory that receives the parent, image loader, provider, callback and local
 * store, and uses only what its holder needs.
 */
package com.tortario.baseapp.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.chat.ChatMessageAdapter;
import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.qanda.data.cache.LocalStore;

public interface ChatViewHolderFactory {

  RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                           Context mContext,
                                           RequestManager mRequestManager,
                                           ChatViewModelProvider provider,
                                           ChatMessageAdapter.ChatCallback mCallback,
                                           LocalStore mLocalStore);
}
