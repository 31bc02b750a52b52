package com.tortario.reviewnote;

public final class BuildConfig {
}
