/*
 * Feeds a RecyclerView with AlbumWrapper items and shows each one as either an album row or an
 * "add album" row, chosen by the item's id. An album row is bound through whichever of the
 * wrapper's user album, tag album or feed album is non-null. Taps on a row go to the
 * HistoryCallback held by the adapter. Next to the item list the adapter keeps a parallel list of
 * AlbumTransfer name/id pairs for user albums. The single-item add fills that list and clear
 * empties it.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.history.Album;
import com.tortario.domain.entity.history.AlbumTransfer;
import com.tortario.domain.entity.history.AlbumWrapper;
import com.tortario.domain.entity.history.FeedAlbum;
import com.tortario.domain.entity.history.TagAlbum;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseRecyclerViewAdapter<AlbumWrapper, RecyclerView.ViewHolder> {
    GlideRequests mRequestManager;
    protected HistoryCallback historyCallback;
    /**
     * Gets one entry for each wrapper passed to add(AlbumWrapper) whose getAlbum() is non-null, so
     * tag and feed albums never appear in it.
     */
    ArrayList<AlbumTransfer> albums = new ArrayList<>();
    /**
     * These are the values getItemViewType returns. onCreateViewHolder tests the literal 1, which
     * equals VIEWTYPE_ALBUM.
     */
    final int VIEWTYPE_ALBUM = 1;
    final int VIEWTYPE_ALBUM_ADD = 2;

    public HistoryAdapter(Context context, GlideRequests glideRequests, List<AlbumWrapper> items, HistoryCallback callback) {
        super(context, items);
        this.mRequestManager = glideRequests;
        historyCallback = callback;
    }

    @Override
    public void add(AlbumWrapper object) {
        // The base class stores the item first. The transfer entry is added only for user albums,
        // so a TagAlbum or FeedAlbum wrapper leaves albums unchanged.
        super.add(object);
        if (object.getAlbum() != null) {
            albums.add(new AlbumTransfer(object.getAlbum().getName(), object.getAlbum().getId()));
        }
    }

    /**
     * Returns the field itself, so a caller sees the effect of later add and clear calls.
     */
    public ArrayList<AlbumTransfer> getAlbums() {
        return albums;
    }

    @Override
    public void clear() {
        super.clear();
        albums.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item gives type 0. For a non-null item, an id of "add_history" gives
        // VIEWTYPE_ALBUM_ADD (2) and any other id gives VIEWTYPE_ALBUM (1). A non-null item must
        // return a non-null id, or equals throws.
        if (mItems.get(position) != null) {
            if (mItems.get(position).getId().equals("add_history")) {
                return VIEWTYPE_ALBUM_ADD;
            }
            return VIEWTYPE_ALBUM;
        } else {
            return 0;
        }
    }

    @Override
    public void add(List<AlbumWrapper> objects) {
        // Appends straight to mItems and reports one inserted range that starts at the count
        // before the append. For example, 3 existing items plus 2 new ones gives
        // notifyItemRangeInserted(3, 2). This path adds nothing to albums.
        int previousDataSize = getItemCount();
        for (int i = 0; i < objects.size(); i++) {
            AlbumWrapper object = objects.get(i);
            mItems.add(object);
        }
        notifyItemRangeInserted(previousDataSize, objects.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the album row. Every other type, including the 0 given for null items,
        // inflates the add row.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_category, parent, false);
            return new HistoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_category_add, parent, false);
            return new HistoryAddViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumWrapper item = mItems.get(position);
        // A null item is not bound, so its holder keeps whatever an earlier bind left on it.
        if (item == null) {
            return;
        } else {
            // Dispatches on the holder's class rather than on the view type. Both holder classes
            // expose bindViewModel.
            if (holder instanceof HistoryViewHolder) {
                ((HistoryViewHolder) holder).bindViewModel(item);
            } else if (holder instanceof HistoryAddViewHolder) {
                ((HistoryAddViewHolder) holder).bindViewModel(item);
            }
        }
    }

    /**
     * The static type of the argument decides which onSelect overload runs, so each album kind
     * reaches its own handler.
     */
    public interface HistoryCallback {
        void onSelect(FeedAlbum album);

        void onSelect(Album album);

        void onSelect(TagAlbum album);

        void onMore(View view, Album album);

        void addAlbum();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgv_icon)
        ImageView imgvIcon;
        @BindView(R.id.category_title)
        TextView categoryTitle;
        @BindView(R.id.category_count)
        TextView categoryCount;
        @BindView(R.id.imgv_more)
        ImageView imgvMore;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The count shows as the number followed by the unit string, e.g. a count of 5 gives "5"
         * plus the unit. Known keys map to their own icons, and any other key falls back to the
         * custom album icon.
         */
        public void bindTagAlbum(TagAlbum album) {
            categoryCount.setText(album.getHistoryCount() + itemView.getContext().getString(R.string.history_count_unit));
            if (album.getKey().equals("favorite")) {
                imgvIcon.setImageResource(R.drawable.history_scrap);
            } else if (album.getKey().equals("all")) {
                imgvIcon.setImageResource(R.drawable.history_all);
            } else if (album.getKey().equals("completed")) {
                imgvIcon.setImageResource(R.drawable.history_completed);
            } else if (album.getKey().equals("input_formula")) {
                imgvIcon.setImageResource(R.drawable.history_input_formula);
            } else if (album.getKey().equals("recently_searched")) {
                imgvIcon.setImageResource(R.drawable.history_recently_search);
            } else {
                imgvIcon.setImageResource(R.drawable.history_custom_album);
            }
            categoryTitle.setText(album.getName());
            // The callback is checked for null when the tap happens, not when the row is bound.
            itemView.setOnClickListener(new OnSingleClickListener(view -> {
                if (historyCallback != null) {
                    historyCallback.onSelect(album);
                }
            }));
            // The more button must be hidden here because holders are recycled, and a row that
            // last showed a user album would otherwise keep its visible button.
            imgvMore.setVisibility(View.GONE);
        }

        public void bindAlbum(Album album) {
            categoryCount.setText(album.getHistoryCount() + itemView.getContext().getString(R.string.history_count_unit));
            categoryTitle.setText(album.getName());
            imgvIcon.setImageResource(R.drawable.history_custom_album);
            itemView.setOnClickListener(new OnSingleClickListener(view -> {
                if (historyCallback != null) {
                    historyCallback.onSelect(album);
                }
            }));
            // Visibility and the listener are set again on every bind. onMore receives the button
            // itself, so it can serve as an anchor view.
            imgvMore.setVisibility(View.VISIBLE);
            imgvMore.setOnClickListener(view -> {
                if (historyCallback != null) {
                    historyCallback.onMore(imgvMore, album);
                }
            });
        }

        public void bindFeedAlbum(FeedAlbum album) {
            // The feed row shows the save count and a fixed title string instead of an album name.
            categoryCount.setText(album.getSaveCount() + itemView.getContext().getString(R.string.history_count_unit));
            categoryTitle.setText(mContext.getString(R.string.history_feed_title));
            imgvIcon.setImageResource(R.drawable.history_feed);
            itemView.setOnClickListener(new OnSingleClickListener(view -> {
                if (historyCallback != null) {
                    historyCallback.onSelect(album);
                }
            }));
            imgvMore.setVisibility(View.GONE);
        }


        /**
         * Tries the user album first, then the tag album, then the feed album, and the first
         * non-null one wins. A wrapper with none of them leaves the row as it was last bound.
         */
        public void bindViewModel(AlbumWrapper albumWrapper) {
            if (albumWrapper.getAlbum() != null) {
                bindAlbum(albumWrapper.getAlbum());
            } else if (albumWrapper.getTagAlbum() != null) {
                bindTagAlbum(albumWrapper.getTagAlbum());
            } else if (albumWrapper.getFeedAlbum() != null) {
                bindFeedAlbum(albumWrapper.getFeedAlbum());
            }
        }
    }

    public class HistoryAddViewHolder extends RecyclerView.ViewHolder {

        public HistoryAddViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The add row ignores the wrapper's content. A tap only calls addAlbum, and this listener
         * is a plain lambda rather than an OnSingleClickListener.
         */
        public void bindViewModel(AlbumWrapper albumWrapper) {
            itemView.setOnClickListener(view -> {
                if (historyCallback != null) {
                    historyCallback.addAlbum();
                }
            });
        }
    }
}
