/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these four nullable fields.
 */
package com.zennerix.adsmanager.model.dao.rtb;

import lombok.Data;

@Data
public class HeadTicket {

    private String ticketIds;

    private Integer targetOneBxm;

    private Integer targetTwoBxm;

    private Integer flow;

}
