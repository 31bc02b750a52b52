/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui;

public final class ConceptInfoBookFragment_MembersInjector {
}
