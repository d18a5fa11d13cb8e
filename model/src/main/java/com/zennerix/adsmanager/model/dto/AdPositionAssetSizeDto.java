/*
 * Serializable holder for one asset size: Short type and status with Integer scaleLength and
 * scaleWidth.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告位素材尺寸
 */
@Data
public class AdPositionAssetSizeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Short type;

    private Integer scaleLength;

    private Integer scaleWidth;

    private Short status;
}
