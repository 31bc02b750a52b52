package com.tortario.scrapnote;

public final class BuildConfig {
}
