// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 广告位查询条件
 */
@Data
public class QueryAppEntranceParamDTO {

    private String appKey;

    private List<String> appKeys;

    private List<String> positionIds;

    private List<String> appEntranceIds;

    /**
     * 排除的广告位id
     */
    private List<Long> notInIds;

    private String keywords;

    private String providerName;

    private String fuzzyProviderName;

    private String fuzzyAppKey;

    private String fuzzyAppEntranceName;

    private String appKeyOrProviderNameKeywords;

    private String appKeyOrFuzzyAppEntranceNameKeywords;

    private String positionIdOrFuzzyAppEntranceNameKeywords;

    private String entranceNameOrCode;

    /**
     * 媒介编码
     */
    private String mjCode;

    private Byte status;

    private Integer mediaSysType;

    private Long mediaClassId;

    private Long mediaChildClassId;

    private Integer couponsPutinFlag;

    private Byte putinType;

    private Integer adType;

    private Integer positionType;

    private Integer positionScene;

    private Short ticketType;

    private Integer dockingMethod;

    private String country;

    private Long assetsTemplateId;

    private String onlineTimeStart;

    private String onlineTimeEnd;

    /**
     * 修改时间(不早于)
     */
    private LocalDateTime modifyTime;

    private String sortField;

    private String orderType;

    private Integer pageNum;

    private Integer pageSize;
}
