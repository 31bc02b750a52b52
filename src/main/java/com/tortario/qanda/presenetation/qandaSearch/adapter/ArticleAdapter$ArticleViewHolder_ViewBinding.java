/*
 * Connects an ArticleViewHolder's four view fields to views found by id in the item layout, and
 * clears them again on unbind. The constructor looks up each view in the given source view and
 * casts it to the declared widget type. Unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.tortario.qanda.presenetation.qandaSearch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
    private ArticleAdapter.ArticleViewHolder target;

    @UiThread
    public ArticleAdapter$ArticleViewHolder_ViewBinding(ArticleAdapter.ArticleViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field if the id is absent from
        // the source view or the view found has another type.
        target.imgvArticleThumbnail = Utils.findRequiredViewAsType(source, R.id.imgv_article_thumbnail, "field 'imgvArticleThumbnail'", ImageView.class);
        target.txtvArticleThumbnail = Utils.findRequiredViewAsType(source, R.id.txtv_article_thumbnail, "field 'txtvArticleThumbnail'", TextView.class);
        target.txtvArticleTitle = Utils.findRequiredViewAsType(source, R.id.txtv_article_title, "field 'txtvArticleTitle'", TextView.class);
        target.txtvArticleType = Utils.findRequiredViewAsType(source, R.id.txtv_article_type, "field 'txtvArticleType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleAdapter.ArticleViewHolder target = this.target;
        // Nulling target before the fields is what makes a repeated unbind detectable here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgvArticleThumbnail = null;
        target.txtvArticleThumbnail = null;
        target.txtvArticleTitle = null;
        target.txtvArticleType = null;
    }
}
