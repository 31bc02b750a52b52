/*
 * Empty final class with unchecked and rawtypes warnings suppressed.
 */
package com.tortario.qanda.qna.home.ui;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QnaHomeWebViewActivity_MembersInjector {
}
