/*
 * Serializable holder linking a ticket id to a named asset entry, whose config is kept as one
 * string, with the creating and modifying users.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class AdAssetsTemplateAssetsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long ticketId;

    private String assetsName;

    private String config;

    private String createUser;

    private String modifyUser;
}
