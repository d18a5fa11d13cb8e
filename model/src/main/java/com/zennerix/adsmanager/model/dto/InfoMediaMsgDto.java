/*
 * Serializable result row for media information that declares no fields of its own.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 媒体信息（查询结果行）
 */
@Data
public class InfoMediaMsgDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
