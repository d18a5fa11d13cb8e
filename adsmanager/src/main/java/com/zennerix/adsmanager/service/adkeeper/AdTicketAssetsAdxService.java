package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dto.AdAssetsAdxDto;
import com.zennerix.adsmanager.model.vo.Pagination;

import java.util.List;

/**
 * 广告小票与广告援引服务
 *
 */
public interface AdTicketAssetsAdxService {

    /**
     * 根据广告小票ID查询广告援引列表
     *
     * @param ticketId
     * @return
     */
    List<AdAssetsAdx> findByTicketId(Long ticketId);

    /**
     * 根据广告援引ID数组，返回广告援引集合
     *
     * @param ids
     * @return
     */
    List<AdAssetsAdx> findByIds(String ids);

    /**
     * 根据查询条件查询广告援引资产列表
     *
     * @param adAssetsAdxDto
     * @return
     */
    Pagination findAllAssetsListByParams(AdAssetsAdxDto adAssetsAdxDto);
}
