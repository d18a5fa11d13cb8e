/*
 * Serializable holder for one flow package: name, an Integer count, share flag, position ids,
 * state, remark, and the last modifier and time.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 流量包新增/编辑
 */
@Data
public class AdFlowPackageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String packageName;

    /**
     * Boxed Integer, so null is possible as well as zero.
     */
    private Integer count;

    /**
     * 是否共享：1共享，0不共享
     */
    private String isShare;

    /**
     * 广告位id，以逗号结尾的逗号分隔串
     */
    private String positionId;

    /**
     * The state is kept as a String, like isShare.
     */
    private String state;

    private String remark;

    private String modifyUser;

    private Date modifyTime;
}
