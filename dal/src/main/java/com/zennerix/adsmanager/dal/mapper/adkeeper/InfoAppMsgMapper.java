/*
 * Exposes example-based and primary-key create, read, update and delete operations on InfoAppMsg
 * rows, all marked @Deprecated so that callers are warned at build time.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.report.InfoAppMsg;
import com.zennerix.adsmanager.model.dao.report.InfoAppMsgExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 磁力应用基本信息表
 */
public interface InfoAppMsgMapper {
    @Deprecated
    int countByExample(InfoAppMsgExample example);

    @Deprecated
    int deleteByExample(InfoAppMsgExample example);

    @Deprecated
    int deleteByPrimaryKey(Long id);

    @Deprecated
    int insert(InfoAppMsg record);

    @Deprecated
    int insertSelective(InfoAppMsg record);

    @Deprecated
    List<InfoAppMsg> selectByExample(InfoAppMsgExample example);

    @Deprecated
    InfoAppMsg selectByPrimaryKey(Long id);

    @Deprecated
    int updateByExampleSelective(@Param("record") InfoAppMsg record, @Param("example") InfoAppMsgExample example);

    @Deprecated
    int updateByExample(@Param("record") InfoAppMsg record, @Param("example") InfoAppMsgExample example);

    @Deprecated
    int updateByPrimaryKeySelective(InfoAppMsg record);

    @Deprecated
    int updateByPrimaryKey(InfoAppMsg record);
}
