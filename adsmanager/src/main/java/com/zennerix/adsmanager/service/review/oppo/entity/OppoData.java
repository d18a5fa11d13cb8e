package com.zennerix.adsmanager.service.review.oppo.entity;

import lombok.Data;

/**
 * One creative in an OPPO review reply: our id (externalId), OPPO's creative id (crId), and on a
 * status query the review status with its remark.
 */
@Data
public class OppoData {

    /** review status: passed */
    public static final int SUCCESS_STATUS = 1;

    /** review status: rejected */
    public static final int FAIL_STATUS = 2;

    private String externalId;

    private Long crId;

    private String msg;

    private Integer status;

    private String remark;
}
