/*
 * Agency channel record: agency name, channel number, belonger, business, proxy codes, a ukMd5
 * string and an OCPX RTB config string.
 */
package com.zennerix.adsmanager.model.dao.agencychannel;

import lombok.Data;

@Data
public class AgencyChannel {

    private Long id;

    private String agencyName;

    private String channelNo;

    private String belonger;

    private String ownedBusiness;

    private String proxyCode;

    private String nextProxyCode;

    private String ukMd5;

    private String ocpxRtbConfig;
}
