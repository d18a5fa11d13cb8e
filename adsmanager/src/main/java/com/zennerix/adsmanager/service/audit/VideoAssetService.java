package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.facade.model.video.VideoAssetDto;
import com.zennerix.adsmanager.facade.model.video.VideoAssetVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface VideoAssetService {

    /**
     * 新增视频资产
     *
     * @param videoAssetDto
     * @throws Exception
     */
    void add(VideoAssetDto videoAssetDto) throws Exception;

    /**
     * 更改视频资产状态
     *
     * @param id
     * @param status
     * @param remark
     * @throws Exception
     */
    void updateStatus(Long id, Short status, String remark) throws Exception;

    /**
     * 获取视频资产列表
     *
     * @param searchStr
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    PageInfo<VideoAssetVo> getList(String searchStr, Integer pageNum, Integer pageSize) throws Exception;

    /**
     * 获取对应account视频资产列表
     *
     * @param searchStr
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    PageInfo<VideoAssetVo> getListByAdvertiser(String searchStr, Integer pageNum, Integer pageSize, List<Long> tempIds)throws Exception;

    /**
     * 获取视频资产详情
     * @param id
     * @param advertiserId
     * @return
     * @throws Exception
     */
    VideoAssetVo getVideoAssetVo(Long id, Long advertiserId)throws Exception;

    /**
     * 获取视频资产url
     * @param id
     * @return
     * @throws Exception
     */
    String url(Long id)throws Exception;
}
