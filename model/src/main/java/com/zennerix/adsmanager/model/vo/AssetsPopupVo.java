/*
 * Serializable Lombok data holder describing a popup asset by id, name, type, style id and
 * configuration string.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AssetsPopupVo implements Serializable {
    private static final long serialVersionUID = 8744162996363766216L;

    private Long id;

    private  String popupName;

    private String popupType;

    private String popupStyleId;

    private String assetsPopupConfig;

}
