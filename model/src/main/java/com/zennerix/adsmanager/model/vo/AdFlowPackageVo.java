/*
 * Flow package row for a ticket and position; ticketId is text here, and quota and consume are
 * preformatted strings.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdFlowPackageVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String ticketId;

    private String positionId;

    private String packageName;

    private Integer count;

    private String quota;

    private String consume;

    private String userName;
}
