/*
 * Holds one page of datapark report rows, read from its JSON: the total row count, the page number
 * and size, the first and last page flags, and the rows.
 */
package com.zennerix.adsmanager.integration.datapark.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One page of report rows from datapark.
 */
@Data
public class Page<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private long total;

    private Integer pageNum;

    private Integer pageSize;

    private Boolean firstPage;

    private Boolean lastPage;

    private List<T> list;
}
