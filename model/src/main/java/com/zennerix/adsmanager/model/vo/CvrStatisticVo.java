/*
 * Statistics row for one date and media, holding click and feedback counts, cost figures and a
 * conversion rate text.
 */
package com.zennerix.adsmanager.model.vo;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

@Data
public class CvrStatisticVo {
    private String dateTime;
    private String mediaName;
    private Integer click;
    private Integer feedback_success;
    private String cvr;
    private Integer receivers;
    private Integer minus;
    private Integer minusTotal;
    private Integer plus;
    private Double actualCost;

    /**
     * Returns 0.0 when either count is null or clicks are zero; otherwise divides feedback
     * successes by clicks to four decimals, half-up, so 3 over 7 gives 0.4286; the result is not
     * stored into cvr.
     */
    public Double computeCvr() {
        if (this.getClick() == null || this.getFeedback_success() == null) {
            return 0.0;
        }
        return this.getClick() == 0 ? 0.0 : new BigDecimal(this.getFeedback_success()).divide(new BigDecimal(this.getClick()), 4, RoundingMode.HALF_UP).doubleValue();
    }
}
