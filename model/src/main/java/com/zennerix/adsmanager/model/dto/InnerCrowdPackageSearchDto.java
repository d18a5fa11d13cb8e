/*
 * Search filter for internal crowd packages that adds nothing to the fields inherited from
 * BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 内部人群包查询
 */
@Data
public class InnerCrowdPackageSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;
}
