/*
 * Holds the data for one row of the shop list, tagged with a VIEWTYPE that picks the row's layout.
 * Each constructor builds one kind of row: a titled product list, a content block or header, a
 * warning text, or a product with a counter. It fills only the fields that kind uses, and the rest
 * stay null or zero.
 */
package com.tortario.qanda.presenetation.shop;

import com.tortario.domain.entity.shop.Product;
import com.tortario.domain.entity.shop.ProductContent;
import com.tortario.domain.entity.shop.ProductContentType;
import com.tortario.qanda.R;

import java.util.List;

public class ShopViewModel {

    /**
     * Each constant pairs an int view-type code with its row layout. The codes are not in
     * declaration order: TYPE3 uses 6 and PRODUCTS uses 3.
     */
    public enum  VIEWTYPE {
        HEADER(0, R.layout.item_shop_header),
        TYPE1(1, R.layout.item_shop_type1),
        TYPE2(2, R.layout.item_shop_type2),
        TYPE3(6, R.layout.item_shop_type3),
        PRODUCTS(3, R.layout.item_shop_product),
        WARNING(4, R.layout.item_shop_warning),
        COUNTER(5, R.layout.item_shop_counter);

        private int viewType;
        private int layoutId;
        VIEWTYPE(int viewType, int layoutId) {
            this.viewType = viewType;
            this.layoutId = layoutId;

        }
        public int getType() {
            return viewType;
        }
        public int getLayoutId() {
            return layoutId;
        }

        /**
         * Maps a code back to its constant by testing each one in turn. Any unknown code, such as
         * 7 or -1, yields HEADER rather than null.
         */
        public static VIEWTYPE getVIEWTYPE(int type) {
            if (type == HEADER.getType()) {
                return HEADER;
            } else if (type == TYPE1.getType()) {
                return TYPE1;
            } else if (type == TYPE2.getType()) {
                return TYPE2;
            } else if (type == TYPE3.getType()) {
                return TYPE3;
            } else if (type == PRODUCTS.getType()) {
                return PRODUCTS;
            } else if (type == WARNING.getType()) {
                return WARNING;
            } else if (type == COUNTER.getType()) {
                return COUNTER;
            } else {
                return HEADER;
            }
        }
    }

    VIEWTYPE viewtype;

    String title;
    List<Product> productList;

    Product counterProduct;
    int counter = 0;

    ProductContent content;

    String warning;

    public ShopViewModel(String title, List<Product> products) {
        viewtype = VIEWTYPE.PRODUCTS;
        this.title = title;
        this.productList = products;
    }

    public ShopViewModel(ProductContent content) {
        // Compares the content's type with the type of each ProductContentType in turn. If none of
        // the four matches, no field is set and viewtype stays null.
        if (content.getType().equals(ProductContentType.TYPE1.getType())) {
            viewtype = VIEWTYPE.TYPE1;
            this.content = content;
        } else if (content.getType().equals(ProductContentType.TYPE2.getType())) {
            viewtype = VIEWTYPE.TYPE2;
            this.content = content;
        } else if (content.getType().equals(ProductContentType.TYPE3.getType())) {
            viewtype = VIEWTYPE.TYPE3;
            this.content = content;
        } else if (content.getType().equals(ProductContentType.TYPE_HEADER.getType())) {
            // A header row keeps only the content's title, not the content itself.
            viewtype = VIEWTYPE.HEADER;

            this.title = content.getTitle();
        }
    }

    public ShopViewModel(String warning) {
        viewtype = VIEWTYPE.WARNING;
        this.warning = warning;
    }

    public ShopViewModel(Product product, int counter) {
        viewtype = VIEWTYPE.COUNTER;
        this.counterProduct = product;
        this.counter = counter;
    }
}
