/*
 * Base for the chat row holders: bind receives the row position, the shared image map, the
 * provider and the current user id, and does nothing until a subclass overrides it.
 */
package com.tortario.baseapp.chat.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortario.baseapp.chat.ChatViewModelProvider;
import com.tortario.baseapp.chat.ZoomableImage;

import java.util.TreeMap;

public class BaseChatViewHolder extends RecyclerView.ViewHolder {

  public BaseChatViewHolder(View itemView) {
    super(itemView);
  }

  public void bind(int position, TreeMap<Integer, ZoomableImage> map,
                   ChatViewModelProvider provider, int currentId) {
  }
}
