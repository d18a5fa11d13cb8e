/*
 * Writes one log row for a newly created ticket, recording its id and the time. The creator label
 * is "AE" unless the ticket's creator contains "advertiser", in which case the advertiser label is
 * used. Returns whatever the mapper's insert returns.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.TblAdTicketModifyMapperExt;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.service.adkeeper.TblAdTicketModifyService;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TblAdTicketModifyServiceImpl implements TblAdTicketModifyService {
    @Autowired
    private TblAdTicketModifyMapperExt tblAdTicketModifyMapperExt;
    public static final String ADVERTISERFLAG = "advertiser";

    @Override
    public Integer addLog(AdTicketDto adTicketDto) {
        TblAdTicketModify tblAdTicketModify = new TblAdTicketModify();
        tblAdTicketModify.setLog("新增券" + adTicketDto.getId());
        // A null ticket id throws NullPointerException here, before anything is inserted.
        tblAdTicketModify.setTicketId(adTicketDto.getId().longValue());
        tblAdTicketModify.setCreateTime(new Date());
        tblAdTicketModify.setCreateUser("AE");

        // A substring match, so any creator name containing "advertiser" switches the label.
        if (StringUtils.isNotBlank(adTicketDto.getCreateUser()) && adTicketDto.getCreateUser().contains(ADVERTISERFLAG)) {
            tblAdTicketModify.setCreateUser("广告主");
        }
        return tblAdTicketModifyMapperExt.insert(tblAdTicketModify);
    }
}
