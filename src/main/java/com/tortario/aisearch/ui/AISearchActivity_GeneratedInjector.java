/*
 * Declares one method that receives an AISearchActivity to inject.
 */
package com.tortario.aisearch.ui;

public interface AISearchActivity_GeneratedInjector {
    void injectAISearchActivity(AISearchActivity aISearchActivity);
}
