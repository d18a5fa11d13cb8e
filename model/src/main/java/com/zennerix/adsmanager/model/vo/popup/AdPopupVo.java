/*
 * Serializable popup view with Lombok-made accessors; it holds the asset configuration both as a
 * string and as an AssetsPopupConfig list, which nothing here keeps in sync.
 */
package com.zennerix.adsmanager.model.vo.popup;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AdPopupVo implements Serializable{
    private String popupId;

    private String popupName;

    private Short popupType;

    private Short popupStatus;

    private String assetsPopupConfig;


    private List<AssetsPopupConfig> assetsPopupConfigList;
    private static final long serialVersionUID = 1L;
}
