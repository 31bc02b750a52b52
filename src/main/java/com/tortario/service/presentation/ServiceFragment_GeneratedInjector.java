/*
 * Injector interface with one method taking the ServiceFragment to inject.
 */
package com.tortario.service.presentation;

public interface ServiceFragment_GeneratedInjector {
    void injectServiceFragment(ServiceFragment serviceFragment);
}
