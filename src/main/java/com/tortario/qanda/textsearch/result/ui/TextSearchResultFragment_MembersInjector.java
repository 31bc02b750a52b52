package com.tortario.qanda.textsearch.result.ui;

public final class TextSearchResultFragment_MembersInjector {
}
