/*
 * Serializable Lombok data holder for a named property with its value, its description and an
 * Integer monitorPeriod.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class WarnConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String propKey;

    private String propValue;

    private String propDesc;

    private Integer monitorPeriod;
}
