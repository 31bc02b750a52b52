/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.tortario.qanda.data.repository

interface FeedRepository {
}
