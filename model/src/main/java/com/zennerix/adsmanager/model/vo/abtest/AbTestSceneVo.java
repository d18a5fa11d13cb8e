/*
 * Holds one test scene's code, name, default control algorithm and task count, where the algorithm
 * code and the count are Strings.
 */
package com.zennerix.adsmanager.model.vo.abtest;

import lombok.Data;

@Data
public class AbTestSceneVo {
    //场景标识
    private Integer sceneCode;
    // 场景名称
    private String sceneName;
    // 默认对照算法类型标识
    private String defaultAlgorithmCode;
    // 默认对照算法名称
    private String defaultAlgorithmName;
    // 阿布测试任务数量
    private String sceneTestCount;

}
