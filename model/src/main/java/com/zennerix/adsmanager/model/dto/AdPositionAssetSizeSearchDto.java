/*
 * Adds no fields to BaseDto; only serialVersionUID is declared.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

@Data
public class AdPositionAssetSizeSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;
}
