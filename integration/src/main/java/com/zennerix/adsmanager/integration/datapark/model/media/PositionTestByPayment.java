/*
 * Report row keyed by payment scene: adds a number column and a payment-scene column to the
 * position metrics inherited from PositionTestReport.
 */
package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class PositionTestByPayment extends PositionTestReport {

    @Excel(name = "编号")
    private String number;

    @Excel(name = "支付场景")
    private String paymentScene;

    public String getPaymentScene() {
        return paymentScene;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaymentScene(String paymentScene) {
        this.paymentScene = paymentScene;
    }
}
