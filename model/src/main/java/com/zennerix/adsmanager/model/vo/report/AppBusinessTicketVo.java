package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of each ticket in an ad position (sub-link) of a developer on the day, with the
 * ticket names (开发者子链接广告券).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppBusinessTicketVo extends TicketCountVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "开发者appKey")
    private String appKey;

    @Excel(name = "子链接")
    private String business;
}
