/*
 * Describes a media test run against one position and ticket: a count, a start time as text, a
 * test name and a state code.
 */
package com.zennerix.adsmanager.model.dto.mediamanager;

import lombok.Data;

import java.io.Serializable;

/**
 * 媒体测试
 */
@Data
public class MediaTestDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    /**
     * "appKey-businessId" 形式的广告位
     */
    private String positionId;

    private String ticketId;

    private Integer count;

    /**
     * 开始时间文本
     */
    private String mediaStartTime;

    private String testName;

    private Short state;
}
