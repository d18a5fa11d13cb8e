/*
 * Holds filter fields and paging for an RTA list query, starting at page 1 with 20 records per
 * page unless set.
 */
package com.zennerix.adsmanager.model.dto.rta;

import lombok.Data;

@Data
public class RtaSearchDto {

    /**
     * rtaId
     */
    private String rtaId;

    /**
     * rta媒体
     */
    private String rtaMedia;

    /**
     * rta产品
     */
    private String rtaProduct;

    /**
     * 状态 0暂停1正在实施
     */
    private Byte status;

    /**
     * ne主键
     */
    private Integer neId;

    /**
     * 当前页码
     */
    private Integer pageNum = 1;

    /**
     * 每页记录数
     */
    private Integer pageSize = 20;
}
