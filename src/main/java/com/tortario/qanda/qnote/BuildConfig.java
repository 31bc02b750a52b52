package com.tortario.qanda.qnote;

public final class BuildConfig {}
