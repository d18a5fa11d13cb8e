// Stand-in for the maker's log client library (not available here): only what this project calls.
package com.zennerix.log.facade.dao;

import java.util.List;

import lombok.Data;

/**
 * 日志分页结果
 */
@Data
public class Page<T> {

    /**
     * 总条数
     */
    private long total;

    private List<T> list;
}
