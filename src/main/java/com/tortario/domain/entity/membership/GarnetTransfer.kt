/*
 * Mutable transfer record whose id and count default to zero, while both messages, both nicknames
 * and the created and received dates must be given and are non-null.
 */
package com.tortario.domain.entity.membership

import java.util.Date

data class GarnetTransfer(
    var id: Int = 0,

    var count: Int = 0,

    var transferMessage: String,

    var receiveMessage: String,

    var senderNickname: String,

    var recipientNickname: String,

    var createdAt: Date,

    var receivedAt: Date
)
