/*
 * Carries a third-party crowd package by id, with its project type and package source as short
 * codes.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 第三方人群包
 */
@Data
public class AdTicketThirdPartyCrowdPackageDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Short projectType;

    private Short packageSource;
}
