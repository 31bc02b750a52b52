/*
 * Serializable shop entry whose properties anyone can read, but only code in the same module can
 * set, because the setters are internal.
 */
package com.tortario.domain.entity.shop

import java.io.Serializable

class ShopProduct : Serializable {
    /**
     * Starts false, while the other properties start null until set.
     */
    var isCountable: Boolean = false
        internal set
    var title: String? = null
        internal set
    var products: List<Product>? = null
        internal set
    var content: List<ProductContent>? = null
        internal set
    var warning: String? = null
        internal set

}
