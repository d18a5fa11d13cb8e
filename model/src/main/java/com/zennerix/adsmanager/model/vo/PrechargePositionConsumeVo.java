/*
 * One dated consumption figure per position. EasyPOI exports its four @Excel fields, while id,
 * accountId and positionId stay out of the sheet.
 */
package com.zennerix.adsmanager.model.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargePositionConsumeVo implements Serializable {
    private Long id;
    private Long accountId;
    @Excel(name = "日期")
    private String datetime;
    @Excel(name = "广告位名称")
    private String positionName;
    private String positionId;
    @Excel(name = "广告位代号")
    private String positionCode;
    @Excel(name = "昨日消耗")
    private BigDecimal consume;
}
