/*
 * Holds at most one Post in a process-wide mutable slot, null when empty.
 */
package com.tortario.qanda.data.community.source.local

import com.tortario.qanda.domain.community.model.Post

object CommunityPostCache {
    var cachedPost: Post? = null
}
