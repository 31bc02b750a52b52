/*
 * RecyclerView adapter for a list of Product rows. onCreateViewHolder inflates
 * item_shop_product_item for every view type. onBindViewHolder casts each holder to
 * ProductViewHolder and fills it from the item at that position in the inherited mItems. Title and
 * description are always set. The hint and a mark image loaded through the given GlideRequests
 * appear only when those strings are non-empty.
 */
package com.tortario.qanda.presenetation.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.shop.Product;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

import java.util.List;

public class ShopProductAdapter extends BaseRecyclerViewAdapter<Product, RecyclerView.ViewHolder> {

    /**
     * Glide request manager supplied by the creator, used only to load the mark image.
     */
    GlideRequests mRequestManager;

    public ShopProductAdapter(Context context,GlideRequests requestManager ,List<Product> mItems) {
        super(context, mItems);
        this.mRequestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the inherited mContext, and attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_product_item, parent, false);

        ProductViewHolder productViewHolder = new ProductViewHolder(view);

        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Product item = mItems.get(position);

        // This cast holds because onCreateViewHolder only ever creates ProductViewHolder.
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;

        productViewHolder.bindViewModel(item);

    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{

        View view;

        @BindView(R.id.txtv_title)
        TextView txtvTitle;

        @BindView(R.id.txtv_description)
        TextView txtvDescription;

        @BindView(R.id.txtv_hint)
        TextView txtvHint;

        @BindView(R.id.imgv_mark)
        ImageView imgvMark;

        /**
         * Views are bound once for each holder, and the same fields are reused for every product
         * the holder later shows.
         */
        public ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }

        public void bindViewModel(Product product) {

            txtvTitle.setText(product.getTitle());
            txtvDescription.setText(product.getDescription());

            // Both branches set visibility explicitly, because a recycled holder may still show
            // the hint state of an earlier product.
            if(!TextUtils.isEmpty(product.getHint())){
                txtvHint.setVisibility(View.VISIBLE);
                txtvHint.setText(product.getHint());

            } else {
                txtvHint.setVisibility(View.GONE);
            }

            // The mark string is passed to Glide as the load source; null or empty hides the image
            // instead.
            if(!TextUtils.isEmpty(product.getProductMark())){
                imgvMark.setVisibility(View.VISIBLE);
                mRequestManager.load(product.getProductMark()).into(imgvMark);
            } else {
                imgvMark.setVisibility(View.GONE);
            }
        }
    }
}
