package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 代理渠道 OCPX RTB 配置；整体以 JSON 存入代理渠道的 ocpxRtbConfig
 */
@Data
public class OcpxRtbConfigDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String rtbMedia;

    private String rtbAdvertiser;

    /**
     * JSON 数组，元素为 UrlField
     */
    private String customUrlFields;

    /**
     * 2 时按 rate 回传
     */
    private Integer strategyType;

    private Double rate;

    /**
     * 2 时有第二组转化目标
     */
    private Integer targetType;

    private String targetOneRtb;

    private String relateOneRtb;

    private String targetTwoRtb;

    private String relateTwoRtb;

    private String link;

 
    /**
     * A query parameter added to the link.
     */
    @Data
    public static class UrlField implements Serializable {
 
        private static final long serialVersionUID = 1L;
 
        private String field;
 
        private String value;
    }
}
