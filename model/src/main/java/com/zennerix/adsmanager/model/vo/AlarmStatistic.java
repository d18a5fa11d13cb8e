/*
 * Lombok data holder for alarm counts, split into history and today, each starting at zero, plus
 * the latest alarm text.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.Data;

@Data
public class AlarmStatistic {
    private Integer historyUnprocessed = 0;
    private Integer todayUnprocessed = 0;
    private Integer historyProcessing = 0;
    private Integer todayProcessing = 0;
    private String latestAlarm;
}
