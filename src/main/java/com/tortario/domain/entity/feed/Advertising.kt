/*
 * Advertisement fields, all nullable and defaulting to null, so any may be left out.
 */
package com.tortario.domain.entity.feed

data class Advertising(
    var feedType: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var image: String? = null,
    var link: String? = null,
    var description: String? = null
)
