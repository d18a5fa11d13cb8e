/*
 * Thin service over AdTicketOcpcMapper for the OCPC configuration of ad tickets, keyed by ticket
 * id. Most calls go straight to the mapper. The exceptions are update, which replaces the
 * configuration, and the list lookup, which first collects the ticket ids.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOcpcMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketOcpcServiceImpl implements AdTicketOcpcService {
    
    @Autowired
    private AdTicketOcpcMapper adTicketOcpcMapper;

    @Override
    public int insert(AdTicketOcpcConf conf) {
        return adTicketOcpcMapper.insert(conf);
    }

    @Override
    public int deleteByTicketId(Long ticketId) {
        return adTicketOcpcMapper.deleteByTicketId(ticketId);
    }

    /**
     * Update replaces rather than edits: all rows for conf's ticket id are deleted, then conf is
     * inserted. Only the insert's row count is returned.
     */
    @Override
    public int update(AdTicketOcpcConf conf) {
        this.deleteByTicketId(conf.getTicketId());
        return this.insert(conf);
    }

    @Override
    public AdTicketOcpcConf selectByTicketId(Long ticketId) {
        return adTicketOcpcMapper.selectByTicketId(ticketId);
    }

    @Override
    public List<AdTicketOcpcConf> selectByTicketIdList(List<AdTicket> listAdTicket) {
        // Ticket ids are collected in the order of listAdTicket and sent to the mapper as a single
        // list.
        List<Long> list = new ArrayList<>();
        for (AdTicket at : listAdTicket) {
            list.add(at.getId());
        }
        return adTicketOcpcMapper.selectByTicketIdList(list);
    }

    @Override
    public List<Long> findByAeOrSale(String ae, List<Integer> advertierIds) {
        // The mapper receives a map with the keys ae and advertiserIds.
        Map<String, Object> map = new HashedMap();
        map.put("ae", ae);
        map.put("advertiserIds", advertierIds);
        return adTicketOcpcMapper.findByAeOrSale(map);
    }

    @Override
    public List<Long> findAllOcpcTicket() {
        return adTicketOcpcMapper.findAllOcpcTicket();
    }


}
