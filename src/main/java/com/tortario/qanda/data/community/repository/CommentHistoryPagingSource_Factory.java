/*
 * Declares an empty final class that has no members of its own.
 */
package com.tortario.qanda.data.community.repository;

public final class CommentHistoryPagingSource_Factory {
}
