package com.tortario.qanda.reviewnote;

public final class BuildConfig {
}
