/*
 * BaseDto search criteria with template ids held as one string and a Short status.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

@Data
public class AdAssetsTemplateSearchDTO extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String assetsTemplateIds;

    private Short status;
}
