/*
 * Blacklists app ids on positions. positionIds and appIds are both held as single strings, and
 * reason records why the entry exists.
 */
package com.zennerix.adsmanager.model.dto.mediamanager;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告位 APPID 黑名单
 */
@Data
public class MediaPositionBlackAppIdDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    /**
     * 逗号分隔
     */
    private String positionIds;

    private String appIds;

    private String reason;
}
