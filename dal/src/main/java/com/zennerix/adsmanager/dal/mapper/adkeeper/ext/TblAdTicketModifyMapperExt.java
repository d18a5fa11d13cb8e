package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.TblAdTicketModifyMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;

import java.util.List;

/**
 *
 * 秒起数据 Mapper
 */
public interface TblAdTicketModifyMapperExt extends TblAdTicketModifyMapper {
    /**
     * 获取秒起日志信息
     *
     * @param id
     * @return
     */
    TblAdTicketModify getTicketLog(Long id);

    /**
     * 根据秒起id获取日志列表
     *
     * @param ticketId
     * @return
     */
    List<TblAdTicketModify> getTicketLogListByTicketId(Long ticketId);
}
