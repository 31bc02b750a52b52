/*
 * Serializable pair of album name and id, neither with a default.
 */
package com.tortario.domain.entity.history

import java.io.Serializable

data class AlbumTransfer(
    var albumName: String ,
    var albumId: Int
) : Serializable
