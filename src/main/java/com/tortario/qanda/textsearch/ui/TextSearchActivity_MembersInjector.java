package com.tortario.qanda.textsearch.ui;

public final class TextSearchActivity_MembersInjector {
}
