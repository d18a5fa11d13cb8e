package com.zennerix.adsmanager.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging of a list held in memory.
 */
public class ListUtil {

    private ListUtil() {
    }

    /**
     * The page (1-based pageNum, pageSize rows) of the list, whose size is total; an empty list
     * when the page lies beyond the end. A null page number or size gives the whole list.
     */
    public static <T> List<T> getTotalPage(List<T> list, int total, Integer pageNum, Integer pageSize) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (pageNum == null || pageSize == null || pageSize <= 0) {
            return list;
        }
        int size = Math.min(total, list.size());
        int from = (Math.max(pageNum, 1) - 1) * pageSize;
        if (from >= size) {
            return new ArrayList<>();
        }
        int to = Math.min(from + pageSize, size);
        return new ArrayList<>(list.subList(from, to));
    }
}
