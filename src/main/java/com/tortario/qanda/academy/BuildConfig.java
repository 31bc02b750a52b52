package com.tortario.qanda.academy;

public final class BuildConfig {
}
