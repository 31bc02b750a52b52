package com.tortario.scanner;

public final class BuildConfig {
}
