package com.tortario.autocrop;

public final class BuildConfig {
}
