/*
 * Selects positions and tags for today's ticket tag data, and carries isSend and
 * validClickErrorType integers for filtering or updating them.
 */
package com.zennerix.adsmanager.model.dto.monitor;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位当日发券标签查询/更新条件
 */
@Data
public class AdPositionTicketTagTodayDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> positionIds;

    private List<String> tags;

    private Integer isSend;

    private Integer validClickErrorType;
}
