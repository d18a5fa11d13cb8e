/*
 * Contract for managing RTA configuration records: paged search, creation, update and status
 * change.
 */
package com.zennerix.adsmanager.service.rta;

import com.zennerix.adsmanager.model.dto.rta.RtaDto;
import com.zennerix.adsmanager.model.dto.rta.RtaSearchDto;
import com.zennerix.adsmanager.model.vo.rta.RtaVo;
import com.github.pagehelper.PageInfo;

public interface RtaService {
    /**
     * The search DTO carries both the filters and the page number and size.
     */
    PageInfo<RtaVo> page(RtaSearchDto rtaSearchDto);

    void create(RtaDto rtaDto);

    void update(RtaDto rtaDto);

    void updateStatus(Integer id, Byte status);
}
