/*
 * Lombok bean pairing spend with consumed clicks; the primitive click field defaults to zero, not
 * null.
 */
package com.zennerix.adsmanager.model.dao.explore;

import lombok.Data;

@Data
public class TicketExploreConsume {
    /* 消耗*/
    private Double consume;
    /*消耗点击量*/
    private int click;
}
