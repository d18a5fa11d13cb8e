/*
 * Third-party crowd package option: id, name, and project type and source codes as Shorts.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketThirdPartyCrowdPackageVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Short projectType;

    private Short packageSource;
}
