/*
 * Serializable result row for activity information that declares no fields of its own.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 活动信息（查询结果行）
 */
@Data
public class InfoActivityMsgDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
