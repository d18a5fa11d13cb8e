package com.zennerix.adsmanager.service.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dto.TblAdQualifyDto;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface AdvertiserQualifyService {
    void addAdvertiserQualifyBatch(List<TblAdQualify> adQualifyList) throws Exception;

    TblAdQualify getAdQualifyById(Integer id) throws Exception;

    int updateAdQualifyById(TblAdQualify adQualify) throws Exception;

    PageInfo<TblAdQualify> getAdQualifyList(TblAdQualifyDto adQualifyDto) throws Exception;

    /**
     * Takes the same filter DTO as getAdQualifyList.
     */
    long getAdQualifyCount(TblAdQualifyDto adQualifyDto) throws Exception;

    /**
     * Updates audit status by ids alone; the batch variant below takes whole TblAdQualify records
     * instead.
     */
    void updateAuditStatusByIds(List<Integer> ids) throws Exception;

    void updateAuditStatusBatch(List<TblAdQualify> adQualifyList) throws Exception;
}
