/*
 * Lombok data holder for a per-app profit row: consume, click and index-visit counts, and a Short
 * upload flag.
 */
package com.zennerix.adsmanager.model.vo.adprofit;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdProfitMediaVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer consume;

    private String appId;

    private String appName;

    private Integer clickPv;

    private Integer indexUv;

    private Short isUpload;
}
