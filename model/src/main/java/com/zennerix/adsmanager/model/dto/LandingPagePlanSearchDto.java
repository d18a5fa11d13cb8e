/*
 * Search filter for landing page plans with no fields beyond those of BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 落地页计划查询
 */
@Data
public class LandingPagePlanSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;
}
