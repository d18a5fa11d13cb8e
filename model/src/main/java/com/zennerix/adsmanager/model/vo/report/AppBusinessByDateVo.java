package com.zennerix.adsmanager.model.vo.report;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A row of the developer sub-link report by date: the columns of AppBusinessVo, one row per day.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppBusinessByDateVo extends AppBusinessVo {

    private static final long serialVersionUID = 1L;
}
