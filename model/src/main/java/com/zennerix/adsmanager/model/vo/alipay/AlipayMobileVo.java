/*
 * Lombok data holder for a position id with an app's key and name and an alise string.
 */
package com.zennerix.adsmanager.model.vo.alipay;

import java.io.Serializable;

import lombok.Data;

@Data
public class AlipayMobileVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String positionId;

    private String appKey;

    private String appName;

    private String alise;
}
