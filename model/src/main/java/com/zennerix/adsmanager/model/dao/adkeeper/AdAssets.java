/*
 * Content record for one asset: display texts, icon and image links and button text, optional
 * popup linkage through isPopup, assetPopupId and dynamicPopupParam, delivery values such as click
 * threshold and flow rate, and status and audit state with modifier details. The popup flag is a
 * String while the popup id is a Long.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdAssets {
    private Long id;

    private String name;

    private String title;

    private String intro;

    private String content;

    private String icon;

    private String image;

    private String buttonTxt;

    private String isPopup;

    private Long assetPopupId;

    private String dynamicPopupParam;

    private Short assetType;

    private Short vars;

    private Integer clickThreshold;

    private Double flowRate;

    private Integer direct;

    private Short status;

    private Integer auditStatus;

    private String createUser;

    private String modifyUser;

    private Date modifyTime;

    private String subtitle;

    private String assetSize;
}
