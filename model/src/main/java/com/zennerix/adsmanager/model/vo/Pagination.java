package com.zennerix.adsmanager.model.vo;

import java.util.List;

/**
 * One page of rows (the fields are those of the integration's Pagination), with a constructor for
 * a filled page.
 */
public class Pagination extends com.zennerix.adsmanager.integration.advertiser.model.Pagination {

    private static final long serialVersionUID = 1L;

    public Pagination() {
    }

    public Pagination(Integer pageNo, Integer pageSize, Integer totalCount, List<?> list) {
        setPageNo(pageNo);
        setPageSize(pageSize);
        setTotalCount(totalCount);
        setList(list);
    }
}
