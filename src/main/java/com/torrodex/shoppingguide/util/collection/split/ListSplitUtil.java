package com.torrodex.shoppingguide.util.collection.split;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into pages of a given size (the last page may be shorter).
 */
public class ListSplitUtil {

    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> pages = new ArrayList<>();
        // 5 items at size 2 give pages of 2, 2 and 1; an empty list gives no pages.
        for (int from = 0; from < list.size(); from += size) {
            // Each page is a copy, so later changes to the source list do not show through.
            pages.add(new ArrayList<>(list.subList(from, Math.min(from + size, list.size()))));
        }
        return pages;
    }
}
