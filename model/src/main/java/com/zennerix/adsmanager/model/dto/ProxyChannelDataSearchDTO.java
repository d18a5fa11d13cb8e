/*
 * Narrows proxy channel data queries by proxyCode, on top of the fields inherited from BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 代理渠道数据查询，mapper 中以 search.xxx 引用
 */
@Data
public class ProxyChannelDataSearchDTO extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String proxyCode;
}
