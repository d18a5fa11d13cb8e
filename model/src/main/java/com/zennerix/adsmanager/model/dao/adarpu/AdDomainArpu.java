/*
 * Holds CPC, CPA and OCPC ARPU values for one type code, each kept as a String rather than a
 * number.
 */
package com.zennerix.adsmanager.model.dao.adarpu;

import lombok.Data;

@Data
public class AdDomainArpu {

    private Long id;

    private String typeCode;

    private String typeCodetstype;

    private String cpcArpu;

    private String cpaArpu;

    private String ocpcArpu;
}
