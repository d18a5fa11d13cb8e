// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;
import java.util.List;

import lombok.Data;

/**
 * 普通组件 (also filled by a property copy from AdAssets)
 */
@Data
public class TicketAssets {

    private BigInteger id;

    private String name;

    private String title;

    private String subtitle;

    private String intro;

    private String content;

    private String icon;

    private String image;

    private String buttonTxt;

    private Short assetType;

    private String assetSize;

    private Integer direct;

    private Byte status;

    private Byte vars;

    private Integer clickThreshold;

    private String isShieldPopup;

    private Double flowRatio;

    private Long tableId;

    private List<String> dynamicImgs;

    private List<String> dynamicTexts;
}
