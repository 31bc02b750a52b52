/*
 * Declares one method that receives an AISearchHistoryActivity to inject.
 */
package com.tortario.aisearch.ui;

public interface AISearchHistoryActivity_GeneratedInjector {
    void injectAISearchHistoryActivity(AISearchHistoryActivity aISearchHistoryActivity);
}
