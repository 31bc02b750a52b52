package com.tortario.qanda.baseapp;

public final class BuildConfig {
}
