/*
 * Base for feed entries: feedType is overridable and stays null unless the one-argument
 * constructor sets it, and objectId defaults to zero.
 */
package com.tortario.domain.entity.feed

open class FeedBase{

    open var feedType: String? = null

    var objectId: Int = 0

    var link: String? = null

    constructor()

    constructor(feedType: String) {
        this.feedType = feedType
    }
}
