/*
 * Search criteria adding a Short typeStatus and a ticket id to whatever BaseDto provides.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * ADX素材查询
 */
@Data
public class AdAssetsAdxDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Short typeStatus;

    private Long ticketId;
}
