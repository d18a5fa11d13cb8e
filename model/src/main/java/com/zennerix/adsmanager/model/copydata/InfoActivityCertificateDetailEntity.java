package com.zennerix.adsmanager.model.copydata;

import lombok.Data;

import java.io.Serializable;

/**
 * Image detail row of an old-system ticket, copied into an asset.
 */
@Data
public class InfoActivityCertificateDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * 省或市标记，复制为素材的 vars
     */
    private Short provinceOrCity;

    private String nameSuffix;

    private String img;

    private String info;

    private String btn;

    /**
     * A null state is copied as status 0.
     */
    private Integer state;
}
