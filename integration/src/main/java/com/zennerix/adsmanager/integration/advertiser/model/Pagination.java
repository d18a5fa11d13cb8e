package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One page of rows: page number and size, total count, sort and the search it answers.
 */
@Data
public class Pagination implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNo;

    private Integer pageSize;

    private Integer totalCount;

    private Integer sort;

    private Object condition;

    private List<?> list;
}
