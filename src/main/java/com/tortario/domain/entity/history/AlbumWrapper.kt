/*
 * Wraps an Album, TagAlbum or FeedAlbum under a kind-prefixed string id, copying its count into
 * historyCount.
 */
package com.tortario.domain.entity.history

/**
 * Generated equals and hashCode use id alone, the only primary-constructor property.
 */
data class AlbumWrapper(val id: String) {
    var album: Album? = null
    var tagAlbum: TagAlbum? = null
    var feedAlbum: FeedAlbum? = null
    var historyCount: Int = 0

    /**
     * An album with id 7 gets the id "album_7".
     */
    constructor(album: Album) : this("album_" + album.id) {
        this.album = album
        this.historyCount = album.historyCount
    }

    constructor(tagAlbum: TagAlbum) : this("tagAlbum_" + tagAlbum.key) {
        this.tagAlbum = tagAlbum
        this.historyCount = tagAlbum.historyCount
    }

    /**
     * Every FeedAlbum gets the same id, so all such wrappers compare equal.
     */
    constructor(feedAlbum: FeedAlbum) : this("feedAlbum") {
        this.feedAlbum = feedAlbum
        this.historyCount = feedAlbum.saveCount
    }
}
