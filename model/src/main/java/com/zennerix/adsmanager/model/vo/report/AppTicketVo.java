package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of each ticket in a developer (app) on the day, with the ticket names (开发者广告券).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppTicketVo extends TicketCountVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "开发者appKey")
    private String appKey;
}
