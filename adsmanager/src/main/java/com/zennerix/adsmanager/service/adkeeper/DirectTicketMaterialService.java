/*
 * Declares the asset operations of the direct-ticket module: paged searches over assets and
 * tickets, add and update, and get and delete by one ID.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.AdAssetsDto;
import com.zennerix.adsmanager.model.dto.DirectTicketSearch;
import com.zennerix.adsmanager.model.vo.AdAssetsVo;
import com.zennerix.adsmanager.model.vo.Pagination;

public interface DirectTicketMaterialService {
    /**
     * 查询资产列表(定向投放模块) 支持搜索
     */
    Pagination findDirectAssetsListByParams(AdAssetsDto adAssetsDto);

    /**
     * Takes its own DirectTicketSearch, while the asset search takes an AdAssetsDto. Both return a
     * Pagination.
     */
    Pagination findDirectTickets(DirectTicketSearch directTicketSearch);

    /**
     * 定向素材新增
     * @param adAssetsDto
     * @param userName
     */
    public void add(AdAssetsDto adAssetsDto, String userName);

    /**
     * 定向素材编辑
     * @param adAssetsDto
     * @param userName
     */
    public void update(AdAssetsDto adAssetsDto, String userName);


    /**
     * get and delete take only the ID, with no user name, unlike add and update.
     */
    public AdAssetsVo get(Long id);


    public void delete(Long id);

}
