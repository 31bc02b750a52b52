/*
 * An empty final class that declares no fields or methods.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

public final class KiriBookActivity_MembersInjector {
}
