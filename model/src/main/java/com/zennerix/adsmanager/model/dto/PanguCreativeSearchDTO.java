/*
 * Search filter for creatives with only the fields inherited from BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 盘古创意查询，mapper 中以 dto.xxx 引用
 */
@Data
public class PanguCreativeSearchDTO extends BaseDto {

    private static final long serialVersionUID = 1L;
}
