// Stand-in for the platform's MVP paged-list state com.weltetia.cleanmvp.engine.BaseListState.
package com.weltetia.cleanmvp.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a paged list: the last page's answer, its page number, whether a next page exists,
 * and the items of all pages loaded since the first.
 */
public class BaseListState<E> extends BaseState {

    private E data;
    private int page;
    private boolean hasNextPage;
    private final ArrayList<Object> items = new ArrayList<>();

    public E getData() {
        return data;
    }

    /**
     * Takes one loaded page; page 1 starts the item list over.
     */
    public void putPage(E data, int page, List<?> pageItems, boolean hasNextPage) {
        this.data = data;
        this.page = page;
        this.hasNextPage = hasNextPage;
        if (page <= 1) {
            items.clear();
        }
        if (pageItems != null) {
            items.addAll(pageItems);
        }
    }
}
