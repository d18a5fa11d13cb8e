package com.zennerix.adsmanager.timer.cashcat.youmi;

import lombok.Data;

/**
 * An image creative of a Youmi offer.
 */
@Data
public class Creative {
    private String url;
}
