/*
 * A funds stream entry for an advertiser and a ticket, with a value, a stream type and the upload
 * result.
 */
package com.zennerix.adsmanager.model.dao.advertiser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdvertiserFundsHistory {

    /**
     * The all-args constructor takes fields in this declared order. Because ticketId and
     * advertiserId are both Long, swapping them still compiles but silently swaps the values.
     */
    private String datetime;

    private Long ticketId;

    private Long advertiserId;

    private Long value;

    private Integer streamType;

    private Short isUpload;

    private String uploadMsg;
}
