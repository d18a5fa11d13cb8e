/*
 * Alarm summary for one media position, with the latest alarm time and a list of per-alarm
 * entries.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AutoAlarmVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mediaName;

    private String positionName;

    private List<SubStatue> subStatus;

    private String alarmId;

    private String name;

    private String leastAlarmTime;

    /**
     * One alarm entry: creation time as text, response, scope, level and a read flag that may be
     * null.
     */
    @Data
    public static class SubStatue implements Serializable {

        private static final long serialVersionUID = 1L;

        private String createTime;

        private String response;

        private String indicateScope;

        private Boolean unread;

        private Integer level;
    }
}
