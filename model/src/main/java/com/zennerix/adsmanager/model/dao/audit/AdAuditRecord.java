/*
 * Audit record for a ticket or an assets item, with separate ticket and assets audit statuses,
 * submit time and auditing user.
 */
package com.zennerix.adsmanager.model.dao.audit;

import java.util.Date;

import lombok.Data;

@Data
public class AdAuditRecord {

    /**
     * The type constants and the status constants both use the values 1 and 2, so a raw 1 only has
     * meaning next to the field it came from. All of them are boxed Short, so compare with equals.
     */
    public static final Short AUDITTYPE_TICKET = 1;

    public static final Short AUDITTYPE_ASSETS = 2;

    public static final Short AUDITSTAUS_PASS = 1;

    public static final Short AUDITSTAUS_REFUSE = 2;

    private Long id;

    private Long ticketId;

    private String ticketName;

    private Short ticketType;

    private Long assetsId;

    private String assetsName;

    private Short auditType;

    private Short ticketAuditStatus;

    private Short assetsAuditStatus;

    private Date submitTime;

    private String auditUser;
}
