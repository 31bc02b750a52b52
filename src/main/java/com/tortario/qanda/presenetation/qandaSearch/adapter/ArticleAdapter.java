/*
 * Shows a list of articles as cards in a RecyclerView, each with a thumbnail, a title and a type
 * label. onCreateViewHolder inflates the card layout into an ArticleViewHolder, and
 * onBindViewHolder passes the article at that position to the holder's bind, which fills the views
 * and installs a click handler. The thumbnail is either an image loaded through the shared
 * GlideRequests or plain text, chosen by the thumbnail's type string. Clicks are forwarded to the
 * optional ArticleListener.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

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
import com.tortario.domain.entity.chatSearch.Article;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

import java.util.List;

public class ArticleAdapter extends BaseRecyclerViewAdapter<Article, RecyclerView.ViewHolder> {

    /**
     * May be null; clicks are then ignored, because the handler checks it on each tap.
     */
    ArticleListener listener;
    GlideRequests mRequests;

    public ArticleAdapter(Context context, List<Article> items, ArticleListener listener, GlideRequests mRequests) {
        super(context, items);
        this.listener = listener;
        this.mRequests = mRequests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_card, parent, false);
        return new ArticleAdapter.ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Article item = mItems.get(position);
        ((ArticleViewHolder) holder).bind(position, item);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgv_article_thumbnail)
        ImageView imgvArticleThumbnail;
        @BindView(R.id.txtv_article_thumbnail)
        TextView txtvArticleThumbnail;
        @BindView(R.id.txtv_article_title)
        TextView txtvArticleTitle;
        @BindView(R.id.txtv_article_type)
        TextView txtvArticleType;


        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, Article item) {
            // Only the strings "image" and "text" are handled. For any other type neither branch
            // runs, and the thumbnail views keep whatever visibility and content a recycled holder
            // last had.
            if (item.getArticleThumbnail().getType().equals("image")) {
                imgvArticleThumbnail.setVisibility(View.VISIBLE);
                txtvArticleThumbnail.setVisibility(View.GONE);
                // The image branch hides the text thumbnail and loads the thumbnail data into the
                // ImageView through the shared Glide requests.
                mRequests.load(item.getArticleThumbnail().getData())
                        .into(imgvArticleThumbnail);

            } else if (item.getArticleThumbnail().getType().equals("text")) {
                imgvArticleThumbnail.setVisibility(View.GONE);
                txtvArticleThumbnail.setVisibility(View.VISIBLE);
                txtvArticleThumbnail.setText(item.getArticleThumbnail().getData());
            }
            txtvArticleTitle.setText(item.getTitle());
            txtvArticleType.setText(item.getTypeName());

            // The lambda captures the position from this bind, so the listener receives the index
            // the item had when it was last bound.
            itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClicked(position, item);
            });

        }
    }

    public interface ArticleListener {
        void onClicked(int position, Article item);
    }
}
