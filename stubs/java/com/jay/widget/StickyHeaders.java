package com.jay.widget;

/**
 * Stand-in for the sticky-header layout managers' adapter interface (com.github.qiujayen:sticky-layoutmanager, served
 * only by JitPack, which the registry here is not): an adapter names the positions whose rows are headers.
 */
public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
