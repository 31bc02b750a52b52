/*
 * Final class named for QNoteCacheManager member injection; it declares no members.
 */
package com.tortario.qanda.qnote.drawing.cache_manager;

public final class QNoteCacheManager_MembersInjector {
}
