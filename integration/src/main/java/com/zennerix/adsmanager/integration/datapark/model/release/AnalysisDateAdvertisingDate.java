/*
 * Row model for exporting ad-category results to a spreadsheet. The @Excel annotations map the
 * category name to the 广告分类 column and the per-exposure price to the 曝光单价 column.
 */
package com.zennerix.adsmanager.integration.datapark.model.release;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class AnalysisDateAdvertisingDate extends AnalysisDateVo   {

    @Excel(name="广告分类")
    private String displayName;

    @Excel(name="曝光单价")
    private Double exposurePrice;


    /**
     * These override the parent's accessors so that they read and write this class's own annotated
     * field.
     */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Double getExposurePrice() {
        return exposurePrice;
    }

    public void setExposurePrice(Double exposurePrice) {
        this.exposurePrice = exposurePrice;
    }


}
