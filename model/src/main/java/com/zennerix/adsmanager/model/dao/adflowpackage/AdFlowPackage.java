/*
 * Row describing a named flow package on one position id, with an Integer count, and with the
 * share flag and state stored as Strings, plus creator and remark.
 */
package com.zennerix.adsmanager.model.dao.adflowpackage;

import java.util.Date;

import lombok.Data;

@Data
public class AdFlowPackage {

    private Long id;

    private String packageName;

    private String positionId;

    private Integer count;

    private String isShare;

    private String createUser;

    private Date createTime;

    private String state;

    private String remark;
}
