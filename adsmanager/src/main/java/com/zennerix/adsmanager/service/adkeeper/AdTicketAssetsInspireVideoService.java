package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dto.AdAssetsInspireVideoDto;
import com.zennerix.adsmanager.model.dto.AdAssetsInspireVideoSearchDto;
import com.zennerix.adsmanager.model.vo.Pagination;

import java.util.List;

/**
 * 广告小票激励视频视频服务
 *
 */
public interface AdTicketAssetsInspireVideoService {

    /**
     * 根据广告小票ID查询广告激励视频列表列表
     */
    List<AdAssetsInspireVideo> findByTicketId(Long ticketId);

    /**
     * 根据广告激励视频ID数组，返回广告激励视频集合
     */
    List<AdAssetsInspireVideo> findByIds(String ids);

    /**
     * 根据查询条件查询广告激励视频资产列表
     */
    Pagination findAllAssetsListByParams(AdAssetsInspireVideoSearchDto adAssetsInspireVideoSearchDto);

    /**
     * 新增广告激励视频
     */
    void add(AdAssetsInspireVideoDto dto);

    /**
     * 修改广告激励视频
     */
    void update(AdAssetsInspireVideoDto dto);

    /**
     * 修改广告激励视频状态
     */
    void updateStatus(Long id, Integer status, String username) throws Exception;

    /**
     * Takes a username like updateStatus, but declares no checked exception, so callers need
     * no try block for it.
     */
    void delete(Long id, String username);
}
