/*
 * Filters ticket alarm configuration by a list of ticket ids, on top of the BaseDto fields.
 */
package com.zennerix.adsmanager.model.dto.monitor;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.List;

/**
 * 广告券告警配置查询
 */
@Data
public class TicketWarnConfigDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private List<Long> ticketIds;
}
