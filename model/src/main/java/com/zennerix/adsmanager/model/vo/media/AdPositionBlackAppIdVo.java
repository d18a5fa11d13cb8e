/*
 * Lombok data holder pairing a position id with an app id.
 */
package com.zennerix.adsmanager.model.vo.media;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdPositionBlackAppIdVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String positionId;

    private String appId;
}
