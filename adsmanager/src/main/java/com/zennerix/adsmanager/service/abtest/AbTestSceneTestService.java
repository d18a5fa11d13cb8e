/*
 * Declares the contract for managing A/B scene tests: writes take the entity or an id, reads
 * return paged view objects filtered by a DTO, and every method may throw a checked Exception.
 */
package com.zennerix.adsmanager.service.abtest;

import com.zennerix.adsmanager.model.dao.abtest.AbtestSceneTest;
import com.zennerix.adsmanager.model.dto.abtest.AbTestSceneTestDto;
import com.zennerix.adsmanager.model.vo.abtest.AbTestSceneTestVo;
import com.github.pagehelper.PageInfo;

/**
 * 流量场景测试服务类
 */
public interface AbTestSceneTestService {

    void add(AbtestSceneTest abtestSceneTest) throws  Exception;

    void update(AbtestSceneTest abtestSceneTest) throws  Exception;

    /**
     * Takes the test by id rather than as an entity, with the acting user name passed in
     * separately.
     */
    void updateStatus(Integer id, Integer status, String userName) throws  Exception;

    /**
     * Unlike the other page queries, this one takes no separate page size argument.
     */
    PageInfo<AbTestSceneTestVo> getPageList(Integer pageNum, Integer pageSize, AbTestSceneTestDto abTestSceneTestDto) throws  Exception;



}
