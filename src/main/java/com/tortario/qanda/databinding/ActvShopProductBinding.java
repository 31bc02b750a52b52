/*
 * Holds typed references to the actv_shop_product layout, so the screen can fill the product,
 * price, balance and count views and react to the buy button. Either inflate overload builds the
 * tree and passes its root to bind. bind looks up twelve views by id in alphabetical order of
 * their ids, and wraps the two includes, the sold-out cover and the toolbar, in their own binding
 * classes. If any lookup returns null, bind stops there and throws a NullPointerException naming
 * that id, so a holder is built only when all twelve were found. Every field is final and set once
 * by the private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of actv_shop_product.xml: one gifticon product: toolbar, coin balance, image and name, count picker, price lines and the buy button; a sold-out cover.
 */
public final class ActvShopProductBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * A TextView, not a Button, so any click handling is attached to a plain TextView.
     */
    @NonNull
    public final android.widget.TextView buyButton;

    @NonNull
    public final android.widget.TextView coinBalanceText;

    @NonNull
    public final android.widget.TextView coinCountStatus;

    /**
     * A nested binding from this module's own binding package, unlike toolbar, which comes from
     * baseapp; the cover's inner views are reached through this object.
     */
    @NonNull
    public final com.tortario.qanda.databinding.LayoutGifticonSoldoutBinding containerSoldOut;

    @NonNull
    public final android.widget.ImageView imgvProduct;

    /**
     * The custom picker type from the baseapp module is kept as the field type, so its own methods
     * are callable without a cast.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.ui.NumberPickerLayout numberPicker;

    @NonNull
    public final android.widget.TextView priceBottom;

    @NonNull
    public final android.widget.TextView priceText;

    @NonNull
    public final android.widget.TextView priceTop;

    @NonNull
    public final android.widget.TextView productName;

    @NonNull
    public final android.widget.TextView productTitle;

    /**
     * A nested binding of the included toolbar_basic layout; the toolbar's views are reached
     * through its fields, not through this class.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbar;

    /**
     * The parameter order matches the lookup order in bind, which is alphabetical by id, not the
     * order of views on screen.
     */
    private ActvShopProductBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView buyButton, @NonNull android.widget.TextView coinBalanceText, @NonNull android.widget.TextView coinCountStatus, @NonNull com.tortario.qanda.databinding.LayoutGifticonSoldoutBinding containerSoldOut, @NonNull android.widget.ImageView imgvProduct, @NonNull com.tortario.qanda.baseapp.ui.NumberPickerLayout numberPicker, @NonNull android.widget.TextView priceBottom, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView priceTop, @NonNull android.widget.TextView productName, @NonNull android.widget.TextView productTitle, @NonNull com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbar) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.coinBalanceText = coinBalanceText;
        this.coinCountStatus = coinCountStatus;
        this.containerSoldOut = containerSoldOut;
        this.imgvProduct = imgvProduct;
        this.numberPicker = numberPicker;
        this.priceBottom = priceBottom;
        this.priceText = priceText;
        this.priceTop = priceTop;
        this.productName = productName;
        this.productTitle = productTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvShopProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes give no LayoutParams until
        // it is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvShopProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns this layout's root even when a parent is
        // given. The parent only lends LayoutParams, and it must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(com.tortario.qanda.R.layout.actv_shop_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvShopProductBinding bind(@NonNull View rootView) {
        // id holds the id last tried, so the error names the first missing view in lookup order.
        // For example, if price_top and toolbar are both missing, the message names price_top,
        // since the lookup stops there before reaching toolbar.
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.buy_button;
            android.widget.TextView buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.coin_balance_text;
            android.widget.TextView coinBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (coinBalanceText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.coin_count_status;
            android.widget.TextView coinCountStatus = ViewBindings.findChildViewById(rootView, id);
            if (coinCountStatus == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.container_sold_out;
            // Each include is found by the id on its include tag; the view found is its root,
            // which its binding class then searches itself.
            View containerSoldOut_ = ViewBindings.findChildViewById(rootView, id);
            if (containerSoldOut_ == null) {
                break missingId;
            }
            // Bound before the following lookups, so a failure inside the nested bind surfaces
            // from that class before imgv_product is searched.
            com.tortario.qanda.databinding.LayoutGifticonSoldoutBinding containerSoldOut = com.tortario.qanda.databinding.LayoutGifticonSoldoutBinding.bind(containerSoldOut_);
            id = com.tortario.qanda.R.id.imgv_product;
            android.widget.ImageView imgvProduct = ViewBindings.findChildViewById(rootView, id);
            if (imgvProduct == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.number_picker;
            com.tortario.qanda.baseapp.ui.NumberPickerLayout numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.price_bottom;
            android.widget.TextView priceBottom = ViewBindings.findChildViewById(rootView, id);
            if (priceBottom == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.price_text;
            android.widget.TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.price_top;
            android.widget.TextView priceTop = ViewBindings.findChildViewById(rootView, id);
            if (priceTop == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.product_name;
            android.widget.TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.product_title;
            android.widget.TextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar;
            View toolbar_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbar_ == null) {
                break missingId;
            }
            com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbar = com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding.bind(toolbar_);
            // The cast requires a LinearLayout root and is reached only after all twelve lookups
            // succeed.
            return new ActvShopProductBinding((android.widget.LinearLayout) rootView, buyButton, coinBalanceText, coinCountStatus, containerSoldOut, imgvProduct, numberPicker, priceBottom, priceText, priceTop, productName, productTitle, toolbar);
        }
        // Reached only through a break; getResourceName turns the failed int id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
