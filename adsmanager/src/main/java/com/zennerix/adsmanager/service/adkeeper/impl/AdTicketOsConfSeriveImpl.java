/*
 * Keeps the list of supported OS codes for a ticket. It converts between a comma-separated string
 * of integers and one mapper row per code.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOsConfMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOsConf;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOsConfSerive;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketOsConfSeriveImpl implements AdTicketOsConfSerive {

    
    @Autowired
    private AdTicketOsConfMapper adTicketOsConfMapper;
    
    /**
     * A null string returns null without touching the mapper. Every comma-separated part must
     * parse as an integer: "1,2" stores codes 1 and 2, while an empty or space-padded part makes
     * parseInt throw NumberFormatException.
     */
    @Override
    public Integer addBatch(String oss, Long ticketId) {
        if (oss == null) {
            return null;
        }
        String[] ossArray = oss.split(",");
        List<Integer> list = new ArrayList<Integer>(ossArray.length);
        for (String os : ossArray) {
            list.add(Integer.parseInt(os));
        }
        Integer result = adTicketOsConfMapper.addBatch(list, ticketId);
        return result;
    }

    @Override
    public Integer delete(Long ticketId) {
        return adTicketOsConfMapper.deleteByTicketId(ticketId);
    }

    /**
     * Returns null, not an empty string, when the ticket has no rows. Otherwise the codes are
     * joined in mapper order with commas and no trailing comma, so rows 1 and 2 give "1,2", the
     * same format addBatch accepts.
     */
    @Override
    public String findByTicketId(Long ticketId) {
        String oss = "";
        List<AdTicketOsConf> adoss = adTicketOsConfMapper.findByTicketId(ticketId);
        if (adoss.isEmpty()) {
            return null;
        }
        for (int i = 0; i < adoss.size(); i++) {
            if (i == adoss.size() - 1) {
                oss = oss + adoss.get(i).getSupportOs();
            } else {
                oss = oss + adoss.get(i).getSupportOs() + ",";
            }
        }
        return oss;
    }

}
