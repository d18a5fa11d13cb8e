package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

/**
 * Report row grouped by area. It adds a number column and the province.
 */
public class PositionTestByArea extends PositionTestReport {

    @Excel(name = "编号")
    private String number;

    @Excel(name = "地域")
    private String province;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
