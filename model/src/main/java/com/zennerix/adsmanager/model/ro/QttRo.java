/*
 * Lombok @Data bean carrying ticket, cid and plan ids plus two click URLs.
 */
package com.zennerix.adsmanager.model.ro;

import lombok.Data;

@Data
public class QttRo {

    private String ticketId;

    private String cid;

    private String planId;

    private String ticketClickUrl;

    private String advertiserClickUrl;
}
