/*
 * Report row keyed by operating system: adds a number column and an operating-system column to the
 * position metrics inherited from PositionTestReport.
 */
package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class PositionTestBySystem extends PositionTestReport {
    @Excel(name = "编号")
    private String number;

    @Excel(name = "操作系统")
    private String appos;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAppos() {
        return appos;
    }

    public void setAppos(String appos) {
        this.appos = appos;
    }
}
