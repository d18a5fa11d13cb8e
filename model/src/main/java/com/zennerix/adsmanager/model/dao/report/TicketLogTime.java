/*
 * Lombok data holder of three Integer times; the all-args constructor takes startTime, endTime,
 * then modofyTime, in that order.
 */
package com.zennerix.adsmanager.model.dao.report;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TicketLogTime {

    private Integer startTime;

    private Integer endTime;

    private Integer modofyTime;
}
