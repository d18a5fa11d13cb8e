/*
 * Advertiser qualification record with an Integer qualify name code, content, image, audit status,
 * refusal reason and remarks; it is serializable with a fixed serialVersionUID of 1.
 */
package com.zennerix.adsmanager.model.dao.advertiser;

import java.io.Serializable;

import lombok.Data;

@Data
public class TblAdQualify implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Long advertiserId;

    private Integer auditStatus;

    private Integer qualifyName;

    private String content;

    private String qualifyContent;

    private String image;

    private String refuseReason;

    private String refuseRemark;

    private String remark;
}
