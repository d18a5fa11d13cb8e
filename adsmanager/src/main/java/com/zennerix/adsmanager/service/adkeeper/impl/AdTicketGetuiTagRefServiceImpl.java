/*
 * Reads the tag reference rows linked to one ad ticket through an example-based mapper query.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketGetuiTagRefMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRefExample;
import com.zennerix.adsmanager.service.adkeeper.AdTicketGetuiTagRefService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketGetuiTagRefServiceImpl implements AdTicketGetuiTagRefService {

    @Autowired
    private AdTicketGetuiTagRefMapper adTicketGetuiTagRefMapper;

    @Override
    public List<AdTicketGetuiTagRef> findAll(Long ticketId) {
        // The example holds a single ticket-id criterion and no ordering clause, so every matching
        // row comes back in the database's own order.
        AdTicketGetuiTagRefExample example = new AdTicketGetuiTagRefExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        return adTicketGetuiTagRefMapper.selectByExample(example);
    }
}
