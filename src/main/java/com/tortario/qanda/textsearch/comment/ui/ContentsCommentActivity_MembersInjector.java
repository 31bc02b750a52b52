/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.tortario.qanda.textsearch.comment.ui;

public final class ContentsCommentActivity_MembersInjector {
}
