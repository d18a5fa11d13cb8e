/*
 * Lombok data holder of five Double totals: connect time, download speed, down time, total time
 * and TTFB time.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import lombok.Data;

@Data
public class CeSuUrl {

    private Double totalConnectTime;

    private Double totaldownloadSpeed;

    private Double totalDownTime;

    private Double totalTotalTime;

    private Double totalTTFBTime;
}
