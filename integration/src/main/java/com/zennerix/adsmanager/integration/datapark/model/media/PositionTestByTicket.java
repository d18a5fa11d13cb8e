/*
 * Report row keyed by gift voucher: adds number, voucher id, name and type columns to the position
 * metrics inherited from PositionTestReport, so one row ties a voucher to an entry's click and
 * exposure figures.
 */
package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class PositionTestByTicket extends PositionTestReport {
    @Excel(name = "编号")
    private String number;

    /**
     * Long id, unlike the String entry id inherited from the parent.
     */
    @Excel(name = "礼券id")
    private Long certificateId;

    @Excel(name = "名称")
    private String shopsname;

    @Excel(name = "类型")
    private String shopstype;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(Long certificateId) {
        this.certificateId = certificateId;
    }

    public String getShopsname() {
        return shopsname;
    }

    public void setShopsname(String shopsname) {
        this.shopsname = shopsname;
    }

    public String getShopstype() {
        return shopstype;
    }

    public void setShopstype(String shopstype) {
        this.shopstype = shopstype;
    }
}
