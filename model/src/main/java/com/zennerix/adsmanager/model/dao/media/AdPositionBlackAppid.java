/*
 * Lombok data holder linking a position id to an app id, with a reason.
 */
package com.zennerix.adsmanager.model.dao.media;

import lombok.Data;

@Data
public class AdPositionBlackAppid {

    private Integer id;

    private String positionId;

    private String appId;

    private String reason;
}
