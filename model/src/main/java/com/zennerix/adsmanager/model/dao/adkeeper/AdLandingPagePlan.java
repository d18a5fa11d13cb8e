/*
 * Landing page plan for one ticket; status and auditStatus take the codes declared as constants,
 * and start and end dates and times are plain Strings whose format this class does not check. The
 * two code sets overlap in value: STATUS_OPEN and AUDIT_STATUS_WAIT are both 1, so each constant
 * must be compared only with its own field.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdLandingPagePlan {
    /** Plan closed. */
    public static final Short STATUS_CLOSE = 0;

    /** Plan open. */
    public static final Short STATUS_OPEN = 1;

    /** Audit: waiting. */
    public static final Short AUDIT_STATUS_WAIT = 1;

    /** Audit: passed. */
    public static final Short AUDIT_STATUS_PASS = 2;

    /** Audit: refused. */
    public static final Short AUDIT_STATUS_REFUSE = 3;

    private Long id;

    private Long ticketId;

    private Short status;

    private Short auditStatus;

    private String createUser;

    private String modifyUser;

    private String ticketName;

    private String startDate;

    private String endDate;

    private String startTime;

    private String endTime;
}
