/*
 * Report row keyed by voucher type alone: adds only a number column and the type column to the
 * position metrics inherited from PositionTestReport.
 */
package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class PositionTestByTicketType extends PositionTestReport {
    @Excel(name = "编号")
    private String number;

    @Excel(name = "类型")
    private String shopstype;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getShopstype() {
        return shopstype;
    }

    public void setShopstype(String shopstype) {
        this.shopstype = shopstype;
    }
}
