/*
 * Third-party crowd package entity: an id, a name, and Short codes for project type and package
 * source.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdTicketThirdPartyCrowdPackage {
    private Long id;

    private String name;

    private Short projectType;

    private Short packageSource;
}
