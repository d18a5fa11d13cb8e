/*
 * Pairs an Integer id with certificate ids held in one string.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import lombok.Data;

@Data
public class InfoActivityCertificateValid {

    private Integer id;

    private String certificateids;
}
