/*
 * Serializable Lombok data holder with a Long id and a position id; serialVersionUID fixes the
 * serialized form's version at 1.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class PositionWarnConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String positionId;
}
