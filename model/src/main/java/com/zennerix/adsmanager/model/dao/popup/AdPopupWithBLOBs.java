/*
 * Extends the popup record with three more text fields, each held as a plain String and set and
 * read through its own getter and setter, with no parsing or checks.
 */
package com.zennerix.adsmanager.model.dao.popup;

import java.io.Serializable;

public class AdPopupWithBLOBs extends AdPopup implements Serializable {
    private String popupParams;

    private String activityTypes;

    private String assetsPopupConfig;

    /**
     * Pinned to 1L so the serialized form keeps the same identity when the class is recompiled; a
     * mismatch between writer and reader would only show up if this value changed.
     */
    private static final long serialVersionUID = 1L;

    public String getPopupParams() {
        return popupParams;
    }

    public void setPopupParams(String popupParams) {
        this.popupParams = popupParams;
    }

    public String getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(String activityTypes) {
        this.activityTypes = activityTypes;
    }

    public String getAssetsPopupConfig() {
        return assetsPopupConfig;
    }

    public void setAssetsPopupConfig(String assetsPopupConfig) {
        this.assetsPopupConfig = assetsPopupConfig;
    }
}
