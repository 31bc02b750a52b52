package com.tortario.scanner.ui.fragment;

/**
 * Its single method takes no fragment argument, so callers supply nothing.
 */
public interface ModifyFragment_GeneratedInjector {
    void injectModifyFragment();
}
