/*
 * Declares one method that receives an AISearchResultActivity to inject.
 */
package com.tortario.aisearch.ui;

public interface AISearchResultActivity_GeneratedInjector {
    void injectAISearchResultActivity(AISearchResultActivity aISearchResultActivity);
}
