/*
 * Declares the outside ad-ticket operations: storing one ticket keyed by its asset, and reading
 * ticket rows either by asset id or by ticket id.
 */
package com.zennerix.adsmanager.service.outside;

import com.zennerix.adsmanager.model.dto.outside.AdTicketOutsideDto;
import com.zennerix.adsmanager.model.vo.outside.AdticketOutsideVo;

import java.math.BigInteger;
import java.util.List;

public interface AdticketOutsideService {

    void add(AdTicketOutsideDto adTicketOutsideDto);

    List<AdticketOutsideVo> getAssetTicketInfo(BigInteger assetId);

    List<AdticketOutsideVo> findAllAssetsById(Long ticketId);
}
