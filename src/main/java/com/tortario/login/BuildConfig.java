package com.tortario.login;

public final class BuildConfig {
}
