package com.zennerix.adsmanager.model.dto.adarpu;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 行业 ARPU 配置；属性复制到行业 ARPU 记录，mapper 中以 search.xxx 引用
 */
@Data
public class AdDoMainArpuDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String typeCode;

    private String cpcArpu;

    private String cpaArpu;

    private String ocpcArpu;
}
