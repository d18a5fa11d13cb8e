// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class Page<T> {

    /**
     * 总条数
     */
    private long total;

    private List<T> list;
}
