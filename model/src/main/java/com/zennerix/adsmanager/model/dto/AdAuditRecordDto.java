/*
 * Adds no fields to BaseDto beyond a serialVersionUID of 1.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 审核记录分页查询
 */
@Data
public class AdAuditRecordDto extends BaseDto {

    private static final long serialVersionUID = 1L;
}
