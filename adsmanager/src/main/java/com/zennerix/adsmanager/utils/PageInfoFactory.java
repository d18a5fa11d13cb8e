package com.zennerix.adsmanager.utils;

import java.util.ArrayList;

import com.github.pagehelper.PageInfo;

/**
 * Ready-made PageInfo values.
 */
public class PageInfoFactory {

    private PageInfoFactory() {
    }

    /**
     * An empty page: no rows, total 0.
     */
    public static <T> PageInfo<T> noData() {
        PageInfo<T> pageInfo = new PageInfo<>(new ArrayList<>());
        pageInfo.setTotal(0);
        return pageInfo;
    }
}
