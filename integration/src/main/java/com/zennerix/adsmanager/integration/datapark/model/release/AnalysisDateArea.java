/*
 * Row model for exporting results by region to a spreadsheet. The region name is mapped to the
 * 区域分析 column and the per-exposure price to the 曝光单价 column.
 */
package com.zennerix.adsmanager.integration.datapark.model.release;

import cn.afterturn.easypoi.excel.annotation.Excel;

/**
 * 地域
 */
public class AnalysisDateArea extends AnalysisDateVo {


    @Excel(name="区域分析")
    private String displayName;

    @Excel(name="曝光单价")
    private Double exposurePrice;


    public Double getExposurePrice() {
        return exposurePrice;
    }

    public void setExposurePrice(Double exposurePrice) {
        this.exposurePrice = exposurePrice;
    }




    /**
     * These override the parent's display-name accessors so that they use the field annotated for
     * the region column.
     */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
