/*
 * Serializable holder of an id, a name and an appIds string for one mapping.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * APPID包名对应关系
 */
@Data
public class AdAppIdPackageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String appIds;
}
