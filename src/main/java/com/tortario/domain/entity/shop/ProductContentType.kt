/*
 * Lists content kinds, each paired with a fixed string key held in type.
 */
package com.tortario.domain.entity.shop

enum class ProductContentType constructor(val type: String) {
    TYPE1("box_1"), TYPE2("box_2"), TYPE3("box_3"), TYPE_HEADER("header")
}
