/*
 * Defines the operations on traffic scenes: create with a default algorithm code, update by scene
 * code, and keyword search both paged and unpaged.
 */
package com.zennerix.adsmanager.service.abtest;

import com.zennerix.adsmanager.model.vo.abtest.AbTestSceneVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 流量场景服务类
 */
public interface AbTestSceneService {

    void add(String senceName, String defaultAlgorithmCode, String userName) throws  Exception;

    void update(String senceName, String sceneCode, String defaultAlgorithmCode, String userName)throws  Exception;

    PageInfo<AbTestSceneVo> getPageList(String sceneKeywords, Integer pageNum, Integer pageSize) throws  Exception;


    List<AbTestSceneVo> getList(String sceneKeywords) throws  Exception;

}
