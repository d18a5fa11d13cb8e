package com.zennerix.adsmanager.model.vo.overseas;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * <p>文件名称：       OverseasOfflineAdvertConditionVo.java</p>
 *
 * <p>文件功能：	   海外线下下广告查询条件VO</p>
 *
 */

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OverseasOfflineAdvertConditionVo implements Serializable {

    /**
     * 广告来源
     */
    private Map<Integer, String> offerSourceMap;

    /**
     * 广告国家
     */
    private Map<String, String> offerCountryMap;

    /**
     * 计费方式
     */
    private Map<Integer, String> payTypeMap;

    /**
     * 广告状态
     */
    private Map<Integer, String> offerStatusMap;

    /**
     * 目标地址平台类型
     */
    private Map<String, String> targetPlatFormMap;
}
