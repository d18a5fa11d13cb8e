/*
 * Lombok data holder mapping a position id to a factor stored as a string.
 */
package com.zennerix.adsmanager.model.dao.position;

import lombok.Data;

@Data
public class PositionQualityFactor {

    private String positionId;

    private String factor;
}
