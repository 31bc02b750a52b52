package com.tortario.qanda.qna;

public final class BuildConfig {}
