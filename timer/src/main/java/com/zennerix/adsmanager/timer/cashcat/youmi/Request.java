/*
 * Plain data holder built through a Lombok builder, with generated getters, setters, equals and
 * toString for its paging and filter fields.
 */
package com.zennerix.adsmanager.timer.cashcat.youmi;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class Request {

    private String app_id;

    private Integer page_size;

    private Integer page;

    private String payout_type;

    private String os;

    private String country;

    private String offer_ids;
}
