/*
 * Declares read-only access to overseas offline adverts: the label maps used to build filter
 * conditions, one advert by id, and a paged, filtered advert list.
 */
package com.zennerix.adsmanager.service.overseas;

import com.zennerix.adsmanager.model.dto.overseas.OverseasOfflineAdvertDto;
import com.zennerix.adsmanager.model.vo.overseas.OverseasOfflineAdvertConditionVo;
import com.zennerix.adsmanager.model.vo.overseas.OverseasOfflineAdvertVo;
import com.github.pagehelper.PageInfo;

public interface OverseasOfflineAdvertService {

    OverseasOfflineAdvertConditionVo getCondition();

    OverseasOfflineAdvertVo getAdvertById(Long id);

    PageInfo<OverseasOfflineAdvertVo> getAdvertList(OverseasOfflineAdvertDto dto);

}
