/*
 * Injector interface with one method taking the ServiceWebActivity to inject.
 */
package com.tortario.service.presentation;

public interface ServiceWebActivity_GeneratedInjector {
    void injectServiceWebActivity(ServiceWebActivity serviceWebActivity);
}
