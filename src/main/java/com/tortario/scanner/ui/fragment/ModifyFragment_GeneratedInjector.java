package com.tortario.scanner.ui.fragment;

/**
 * Takes the fragment instance whose dependencies are to be filled in.
 */
public interface ModifyFragment_GeneratedInjector {
    void injectModifyFragment(ModifyFragment modifyFragment);
}
