/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.tortario.qanda.schoolexam.drawing.cache_manager;

public final class QNoteCacheManager_MembersInjector {
}
