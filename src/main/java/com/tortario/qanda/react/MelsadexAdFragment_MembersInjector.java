package com.tortario.qanda.react;

/**
 * Declares no members; the injection entry point is MelsadexAdFragment_GeneratedInjector.
 */
public final class MelsadexAdFragment_MembersInjector {
}
