/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tortario.qanda.data.community.repository;

public final class CommunityAnswerPagingSource_Factory {
}
