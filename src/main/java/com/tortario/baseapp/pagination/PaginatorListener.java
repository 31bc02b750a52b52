/*
 * Callbacks a paginator uses to toggle the empty-list view and deliver each page's items.
 */
package com.tortario.baseapp.pagination;

import java.util.List;

import javax.annotation.Nullable;

public interface PaginatorListener<T> {
    void showNoContentView();
    void hideNoContentView();

    void addItems(@Nullable Integer page, List<T> items);
}
