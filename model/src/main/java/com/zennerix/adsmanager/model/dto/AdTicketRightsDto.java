/*
 * Carries a ticket rights type as an id and a name, on top of the fields inherited from BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 券权益类型
 */
@Data
public class AdTicketRightsDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String name;
}
