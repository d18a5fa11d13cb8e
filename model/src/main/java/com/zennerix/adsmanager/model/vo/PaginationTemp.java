/*
 * Generic page of rows: page number, size, total count and the typed list for that page.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PaginationTemp<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNo;

    private Integer pageSize;

    private Integer totalCount;

    private List<T> list;
}
