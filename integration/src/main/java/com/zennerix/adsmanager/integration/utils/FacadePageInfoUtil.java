package com.zennerix.adsmanager.integration.utils;

import java.util.ArrayList;
import java.util.List;

import com.github.pagehelper.PageInfo;

/**
 * PageInfo values built without a database query.
 */
public class FacadePageInfoUtil {

    private FacadePageInfoUtil() {
    }

    /**
     * The fallback page of a failed or empty query: no rows, total 0.
     */
    public static <T> PageInfo<T> noneDataPage() {
        PageInfo<T> pageInfo = new PageInfo<>(new ArrayList<>());
        pageInfo.setTotal(0);
        return pageInfo;
    }

    /**
     * One page (1-based pageNum, pageSize rows) of a list held in memory, with the list's size as
     * total. A null page number or size gives everything on one page.
     */
    public static <T> PageInfo<T> getPageInfo(Integer pageNum, Integer pageSize, List<T> list) {
        List<T> all = list == null ? new ArrayList<>() : list;
        int total = all.size();
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize < 1 ? Math.max(total, 1) : pageSize;
        int from = Math.min((num - 1) * size, total);
        int to = Math.min(from + size, total);
        PageInfo<T> pageInfo = new PageInfo<>(new ArrayList<>(all.subList(from, to)));
        pageInfo.setTotal(total);
        pageInfo.setPageNum(num);
        pageInfo.setPageSize(size);
        pageInfo.setSize(to - from);
        int pages = (total + size - 1) / size;
        pageInfo.setPages(pages);
        pageInfo.setIsFirstPage(num == 1);
        pageInfo.setIsLastPage(num >= pages);
        pageInfo.setHasPreviousPage(num > 1);
        pageInfo.setHasNextPage(num < pages);
        return pageInfo;
    }
}
