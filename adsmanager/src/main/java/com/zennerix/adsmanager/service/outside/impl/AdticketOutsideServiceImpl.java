/*
 * Spring service that writes outside ad tickets into a Redis hash through JedisUpdater and reads
 * ticket rows through AdOutsideMapperExt. In the shown code, writes go to Redis and reads go to
 * the mapper.
 */
package com.zennerix.adsmanager.service.outside.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdOutsideMapperExt;
import com.zennerix.adsmanager.model.dto.outside.AdTicketOutsideDto;
import com.zennerix.adsmanager.model.vo.outside.AdticketOutsideVo;
import com.zennerix.adsmanager.service.outside.AdticketOutsideService;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.zennerix.warcar.utils.KeyBuilder;

import java.math.BigInteger;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdticketOutsideServiceImpl implements AdticketOutsideService {

    @Autowired
    JedisUpdater jedisUpdater;

    @Autowired
    AdOutsideMapperExt adOutsideMapperExt;

    @Override
    public void add(AdTicketOutsideDto adTicketOutsideDto) {
        // The hash key is built from the parts AD, TICKET and OUTSIDE, and the field is the asset
        // id's string form. A DTO with a null asset id throws NullPointerException before anything
        // is written.
        jedisUpdater.hupdate(() -> KeyBuilder.build("AD", "TICKET", "OUTSIDE"), adTicketOutsideDto.getAssetId().toString(), adTicketOutsideDto);
    }

    @Override
    public List<AdticketOutsideVo> getAssetTicketInfo(BigInteger assetId) {
        // A null asset id returns null rather than an empty list, so callers must check for null.
        if (assetId == null) {
            return null;
        }
        return adOutsideMapperExt.getAssetTicketInfo(assetId);
    }

    @Override
    public List<AdticketOutsideVo> findAllAssetsById(Long ticketId) {
        List<AdticketOutsideVo> list = adOutsideMapperExt.getAssetTicketAssetUrl(ticketId);
        return list;
    }
}
