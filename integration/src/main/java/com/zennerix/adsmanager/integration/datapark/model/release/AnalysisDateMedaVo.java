/*
 * Row model for exporting media or ad-slot results to a spreadsheet. The display name goes to the
 * 媒体/广告位 column and a uv count goes to the uv column; the display-name accessors override the
 * parent's.
 */
package com.zennerix.adsmanager.integration.datapark.model.release;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class AnalysisDateMedaVo extends AnalysisDateVo   {


    @Excel(databaseFormat="媒体/广告位",name="媒体/广告位")
    private String displayName;

    @Excel(name="uv")
    private Integer uv;

    public Integer getUv() {
        return uv;
    }

    public void setUv(Integer uv) {
        this.uv = uv;
    }


    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
