/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.tortario.qanda.data.community.repository;

public final class CommunityCommentPagingSource_Factory {
}
