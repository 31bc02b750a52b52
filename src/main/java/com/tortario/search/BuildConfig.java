package com.tortario.search;

public final class BuildConfig {
}
