/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tortario.qanda.data.community.repository;

public final class CommunityPostPagingSource_Factory {
}
