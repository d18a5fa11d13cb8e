/*
 * Links assets to ad tickets. It stores a comma-separated asset id list against a ticket, deletes
 * all links of a ticket, and reads the links back in the same comma-separated form.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAssetsRefMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAssetsRef;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsRefService;
import com.zennerix.util.dto.ValidateException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketAssetsRefServiceImpl implements AdTicketAssetsRefService {


    @Autowired
    private AdTicketAssetsRefMapper adTicketAssetsRefMapper;


    @Override
    public Integer addBatch(String assetsids, Long ticketId) {

        // Only null is refused here. An empty or non-numeric part, as in "3,,5", makes
        // Long.parseLong throw NumberFormatException before the batch insert.
        if (assetsids == null) {
            throw new ValidateException("assetsids must be not null ");
        }
        String[] assetsidsArray = assetsids.split(",");

        List<Long> list = new ArrayList<Long>(assetsidsArray.length);
        for (String assetsId : assetsidsArray) {
            list.add(Long.parseLong(assetsId));
        }
        Integer result = adTicketAssetsRefMapper.addBatch(list, ticketId);
        return result;

    }


    @Override
    public Integer delete(Long ticketId) {

        return adTicketAssetsRefMapper.deleteByTicketId(ticketId);
    }


    @Override
    public String findByTicketId(Long ticketId) {
        String ids = "";
        List<AdTicketAssetsRef> refList = adTicketAssetsRefMapper.findByTicketId(ticketId);
        // No links gives null, not an empty string. Otherwise ids are joined without a trailing
        // comma: assets 3 and 5 give "3,5", which addBatch accepts back.
        if (refList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < refList.size(); i++) {
            if (i == refList.size() - 1) {
                ids += refList.get(i).getAssetsId();
            } else {
                ids += refList.get(i).getAssetsId() + ",";
            }
        }
        return ids;
    }
}
