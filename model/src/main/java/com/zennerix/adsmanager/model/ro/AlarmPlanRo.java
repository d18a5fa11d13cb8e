/*
 * Alarm plan request with id, name and alarm configs; paging defaults to page 1 of 20 rows.
 */
package com.zennerix.adsmanager.model.ro;

import com.zennerix.adsmanager.model.dao.monitor.AlarmConfig;
import lombok.Data;

import java.util.List;

/**
 * 报警方案新增/编辑/查询，mapper 中以 alarmPlanRo.xxx 引用
 */
@Data
public class AlarmPlanRo {

    private Integer pageNum = 1;

    private Integer pageSize = 20;

    private Long id;

    private String planName;

    private List<AlarmConfig> alarmConfigs;
}
