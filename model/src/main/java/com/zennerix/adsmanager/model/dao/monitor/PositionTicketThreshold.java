/*
 * Serializable per-category thresholds for clicks, CVR, valid clicks, valid-click problem share,
 * duration and scroll distance. It also carries create, modify and delete timestamps and an
 * isCheck flag. Lombok supplies accessors, equals, hashCode and toString, and every field starts
 * null.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 按广告类别设置的点击、转化等阈值
 */
@Data
public class PositionTicketThreshold implements Serializable {
    /**
     * Fixed serialized-form version, so field changes keep the stream ID unless this value is
     * changed.
     */
    private static final long serialVersionUID = -2783477195092898543L;

    /**
     * 主键ID
     */
    private Integer id;

    /**
     * 广告类别
     */
    private String ticketTag;

    /**
     * 广告类别代码
     */
    private String tagCode;

    /**
     * 点击阈值
     */
    private Long clickPv;

    /**
     * CVR阈值
     */
    private Double cvr;

    /**
     * 有效点击阈值
     */
    private Long validClickPv;

    /**
     * 有效点击问题占比阈值
     */
    private Double validClickErrorRate;

    /**
     * 时长阈值
     */
    private Double timeDiff;

    /**
     * 滚动距离阈值
     */
    private Double rollDistance;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     *  修改时间
     */
    private Date modifyTime;

    /**
     * 删除时间
     */
    private Date deleteTime;

    /**
     * 是否检测
     */
    private Integer isCheck;
}
