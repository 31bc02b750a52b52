package com.tortario.crop.presentation;

/** Generated class for dependency injection. */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class Predictor_MembersInjector {
}
