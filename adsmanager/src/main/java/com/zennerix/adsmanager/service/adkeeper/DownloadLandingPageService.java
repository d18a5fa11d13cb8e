/*
 * Declares create, update and two searches over download landing pages. add returns a Long and
 * update an Integer, and all four methods declare Exception.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.DownloadLandingPage;
import com.zennerix.adsmanager.model.dto.DownloadLandingPageDTO;
import com.zennerix.adsmanager.model.dto.DownloadLandingPageSearchDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * app wxa下载落地页
 */
public interface DownloadLandingPageService {

    /**
     * add多个  不校验
     */
    Long add(DownloadLandingPageDTO dto) throws Exception;

    /**
     * 修改app wxa 下载落地页
     */
    Integer update(DownloadLandingPageDTO dto) throws Exception;

    /**
     * Paged search over a DownloadLandingPageSearchDTO, returning a PageHelper PageInfo; getList
     * takes the same search type but returns a plain list.
     */
    PageInfo<DownloadLandingPage> findAll(DownloadLandingPageSearchDTO searchDto) throws Exception;

    List<DownloadLandingPage> getList(DownloadLandingPageSearchDTO searchDto) throws Exception;

}
