/*
 * Serializable query condition for AB test scene configuration that declares no fields of its own.
 */
package com.zennerix.adsmanager.model.dto.abtest;

import lombok.Data;

import java.io.Serializable;

/**
 * AB测试场景配置查询条件，mapper 中以 abTestSceneTestDto.xxx 引用
 */
@Data
public class AbTestSceneTestDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
