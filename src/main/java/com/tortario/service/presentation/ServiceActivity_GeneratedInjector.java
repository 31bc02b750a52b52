/*
 * Injector interface whose single method takes no arguments.
 */
package com.tortario.service.presentation;

public interface ServiceActivity_GeneratedInjector {
    void injectServiceActivity();
}
