package com.zennerix.adsmanager.integration.admanager.model;

import java.io.Serializable;

import lombok.Data;

/**
 * An asset (creative) of a certificate as the old ad manager takes it.
 */
@Data
public class InfoAdAssets implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String name;

    private String btn;

    private String img;

    private String info;

    private Integer state;

    private Integer type;

    private Integer certificateid;

    /** 地域控制 */
    private Short provinceOrCity;

    private String nameSuffix;
}
