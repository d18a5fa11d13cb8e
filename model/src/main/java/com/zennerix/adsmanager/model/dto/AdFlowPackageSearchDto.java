/*
 * BaseDto search criteria for flow packages by id, creator, name, state, type and share flag, plus
 * one mediaOrPosition text.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 流量包查询
 */
@Data
public class AdFlowPackageSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String createUser;

    private String flowPackageName;

    private String state;

    /**
     * type has no counterpart field in AdFlowPackageDto.
     */
    private String type;

    private String isShare;

    /**
     * 媒体或广告位，含"-"时按广告位查
     */
    private String mediaOrPosition;
}
