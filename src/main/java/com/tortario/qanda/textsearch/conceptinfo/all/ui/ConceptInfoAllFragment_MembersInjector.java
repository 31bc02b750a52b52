/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui;

public final class ConceptInfoAllFragment_MembersInjector {
}
