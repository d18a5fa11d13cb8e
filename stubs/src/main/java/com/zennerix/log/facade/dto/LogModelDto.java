// Stand-in for the maker's log client library (not available here): only what this project calls.
package com.zennerix.log.facade.dto;

import lombok.Data;

/**
 * 日志分页查询条件
 */
@Data
public class LogModelDto {

    private Integer pageNum;

    private Integer pageSize;

    /**
     * 开始时间(毫秒)
     */
    private Long startDateTime;

    /**
     * 结束时间(毫秒)
     */
    private Long endDateTime;

    private String adticketId;

    /**
     * 日志集合名
     */
    private String collectionName;
}
