/*
 * Mark-as-read request naming alarm records by a single id or a list.
 */
package com.zennerix.adsmanager.model.ro;

import lombok.Data;

/**
 * 自动报警标记已读
 */
@Data
public class AutoAlarmEditRo {

    private Long id;

    /**
     * 逗号分隔的报警记录id
     */
    private String ids;
}
