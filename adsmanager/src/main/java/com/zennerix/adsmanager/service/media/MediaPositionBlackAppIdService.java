/*
 * Declares the operations on an ad position's app ID blacklist: save pairs of positions and app
 * IDs, page through entries, delete by IDs and change one entry. Save returns a list of app IDs,
 * and save and delete declare a checked Exception.
 */
package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionBlackAppIdDto;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionBlackAppIdSearchDto;
import com.zennerix.adsmanager.model.vo.media.AdPositionBlackAppIdVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MediaPositionBlackAppIdService {

    /**
     * 保存广告位黑名单
     * @param dto
     */
    List<String> savePositionBlackAppId(MediaPositionBlackAppIdDto dto) throws Exception;

    /**
     * 查询广告位黑名单列表
     * @param dto
     * @return
     */
    PageInfo<AdPositionBlackAppIdVo> list(MediaPositionBlackAppIdSearchDto dto);

    /**
     * 删除黑名单
     * @param blackIds
     * @throws Exception
     */
    void delete(String blackIds) throws Exception;

    /**
     * 更新广告位黑名单
     * @param dto
     */
    void updatePositionBlackAppId(MediaPositionBlackAppIdDto dto);
}
