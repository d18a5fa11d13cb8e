package com.zennerix.adsmanager.timer.cashcat.youmi;

import lombok.Data;

/**
 * A video creative of a Youmi offer.
 */
@Data
public class Video {
    private String url;
}
