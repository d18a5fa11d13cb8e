/*
 * Keeps one price-adjustment record per ticket. update inserts a first record with before equal to
 * after and a float percent of 100, or moves the stored after price into before, stores the new
 * after price, and recomputes the percent from both prices with DoubleUtil.formatDouble.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPriceConfMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPriceConfService;
import com.zennerix.adsmanager.utils.DoubleUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketPriceConfServiceImpl implements AdTicketPriceConfService {

    @Autowired
    private AdTicketPriceConfMapper adTicketPriceConfMapper;


    @Override
    public Integer add(AdTicketPriceConf adTicketPriceConf) {
        return adTicketPriceConfMapper.insert(adTicketPriceConf);
    }

    @Override
    public Integer update(AdTicketPriceConf adTicketPriceConf) {
        // Returns -1 without touching the database when the argument or its ticket id is null.
        if (adTicketPriceConf == null || null == adTicketPriceConf.getTicketId()) {
            return -1;
        }
        AdTicketPriceConf conf = adTicketPriceConfMapper.findByTicketId(adTicketPriceConf.getTicketId());
        if (conf == null) {
            adTicketPriceConf.setBeforePrice(adTicketPriceConf.getAfterPrice());
            adTicketPriceConf.setFloatPercent(100D);
            return this.add(adTicketPriceConf);
        } else {
            // Order matters: the old after price must be copied into before before it is
            // overwritten. A stored record whose after price is null throws at toString.
            conf.setBeforePrice(conf.getAfterPrice());
            conf.setAfterPrice(adTicketPriceConf.getAfterPrice());
            conf.setFloatPercent(DoubleUtil.formatDouble(conf.getAfterPrice().toString(), conf.getBeforePrice().toString()));
            return adTicketPriceConfMapper.updateByPrimaryKeySelective(conf);
        }
    }
}
