/*
 * Auto alarm query filtered by media name, appKey or alarm id, paged from page 1 with 20 rows by
 * default.
 */
package com.zennerix.adsmanager.model.ro;

import lombok.Data;

import java.util.List;

/**
 * 自动报警查询，mapper 中以 autoAlarmRo.xxx 引用
 */
@Data
public class AutoAlarmRo {

    private Integer pageNum = 1;

    private Integer pageSize = 20;

    private String mediaName;

    private String appkey;

    /**
     * 按媒体名称查到的 appKey
     */
    private List<String> appkeys;

    private String alarmId;
}
