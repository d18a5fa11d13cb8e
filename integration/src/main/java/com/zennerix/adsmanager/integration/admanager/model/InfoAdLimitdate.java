package com.zennerix.adsmanager.integration.admanager.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Delivery time limit of a certificate: from start hour to end hour.
 */
@Data
public class InfoAdLimitdate implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer start;

    private Integer end;
}
