/*
 * Thin transactional wrapper over the coupon info mapper. It offers lookups by ticket id or by
 * primary key, plus a single-row insert and a selective update.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketCouponsInfoMapperExt;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketCouponsInfoServiceImpl implements AdTicketCouponsInfoService {

    @Autowired
    private AdTicketCouponsInfoMapperExt adTicketCouponsInfoMapperExt;

    @Override
    public AdTicketCouponsInfo findByTicketId(Long ticketId) {
        return adTicketCouponsInfoMapperExt.findByTicketId(ticketId);
    }

    @Override
    @Transactional
    public Long add(AdTicketCouponsInfo adTicketCouponsInfo) {
        // The id is read back from the entity after the insert, so it is non-null only if the
        // mapper fills in the generated key; zero affected rows returns null.
        int result = adTicketCouponsInfoMapperExt.insert(adTicketCouponsInfo);
        if (result > 0) {
            return adTicketCouponsInfo.getId();
        }
        return null;
    }

    @Override
    @Transactional
    public Integer update(AdTicketCouponsInfo adTicketCouponsInfo) {
        // Returns the affected-row count, which is 0 when no row has that id.
        int result = adTicketCouponsInfoMapperExt.updateByPrimaryKeySelective(adTicketCouponsInfo);
        return result;
    }

    @Override
    public AdTicketCouponsInfo findById(Long id) {
        return adTicketCouponsInfoMapperExt.selectByPrimaryKey(id);
    }

}
