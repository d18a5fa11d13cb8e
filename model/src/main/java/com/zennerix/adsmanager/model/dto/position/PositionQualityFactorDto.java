/*
 * Filters position quality factor queries by import date, held as text and not parsed here.
 */
package com.zennerix.adsmanager.model.dto.position;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告位质量系数查询
 */
@Data
public class PositionQualityFactorDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 导入日期
     */
    private String importTime;
}
