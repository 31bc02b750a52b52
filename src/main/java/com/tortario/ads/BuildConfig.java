package com.tortario.ads;

public final class BuildConfig {
}
