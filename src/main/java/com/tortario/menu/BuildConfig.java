package com.tortario.menu;

public final class BuildConfig {
}
