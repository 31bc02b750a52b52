/*
 * Sealed marker type; implementers such as EmptyContent, LevelProgress and NoticeList must share
 * its package and module.
 */
package com.tortario.qanda.domain.community.model

sealed interface Content
