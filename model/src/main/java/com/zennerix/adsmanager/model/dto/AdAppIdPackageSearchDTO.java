/*
 * Search input for the app-id-to-package lookup that declares no fields beyond what BaseDto
 * supplies.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import lombok.Data;

/**
 * <p>description: APPID包名对应关系查询类 <／p>
 */
@Data
public class AdAppIdPackageSearchDTO extends BaseDto {
    private static final long serialVersionUID = 8255898196234336477L;
}
