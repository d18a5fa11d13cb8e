/*
 * Declares no fields of its own; every search value comes from BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import java.io.Serializable;

import lombok.Data;

/**
 * 下载落地页
 */
@Data
public class DownloadLandingPageSearchDTO extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

}
