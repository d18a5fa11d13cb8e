/*
 * An alarm record: alarm id, level, indication name, scope, change as BigDecimal, user, a Long
 * response time and creation time.
 */
package com.zennerix.adsmanager.model.dao.alarm;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class AlarmRecord {

    private Long id;

    private String alarmId;

    private Integer alarmLevel;

    private String indicationName;

    private Integer scope;

    private BigDecimal change;

    private String username;

    private Long responseTime;

    private Date createTime;
}
