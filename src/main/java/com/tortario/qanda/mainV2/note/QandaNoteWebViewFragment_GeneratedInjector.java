package com.tortario.qanda.mainV2.note;

/**
 * Type the fragment's generated component is cast to; declares no methods.
 */
public interface QandaNoteWebViewFragment_GeneratedInjector {
}
