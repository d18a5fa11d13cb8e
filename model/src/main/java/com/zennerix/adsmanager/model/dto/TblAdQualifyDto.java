/*
 * Advertiser qualification query filter with no fields beyond those inherited from BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 广告主资质查询
 */
@Data
public class TblAdQualifyDto extends BaseDto {

    private static final long serialVersionUID = 1L;
}
