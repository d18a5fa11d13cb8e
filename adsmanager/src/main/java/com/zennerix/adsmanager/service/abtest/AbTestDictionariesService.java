/*
 * Defines the operations on traffic algorithm dictionary entries: create by name, rename by
 * algorithm code, and paged search by name and keywords.
 */
package com.zennerix.adsmanager.service.abtest;

import com.zennerix.adsmanager.model.vo.abtest.AbTestDictionariesVo;
import com.github.pagehelper.PageInfo;

/**
 * 流量算法服务类
 */
public interface AbTestDictionariesService {

    void add(String algorithmName, String userName) throws  Exception;

    void update(String algorithmName, Integer algorithmCode, String userName)throws  Exception;

    PageInfo<AbTestDictionariesVo> getPageList(String algorithmName, String algorithmKeywords, Integer pageNum, Integer pageSize) throws  Exception;


}
