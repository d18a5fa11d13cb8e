/*
 * Carries the id and keyword of one sensitive word being created or edited.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 敏感词新增/编辑；属性复制到敏感词记录
 */
@Data
public class RiskWordDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String keyword;
}
