/*
 * Declares operations on TblAdQualify records: batch insert, fetch and update by integer id, a
 * paged list and a count filtered by TblAdQualifyDto, and audit status updates either by an id
 * list or by a batch of records.
 */
package com.zennerix.adsmanager.service.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dto.TblAdQualifyDto;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface AdvertiserQualifyService {
    void addAdvertiserQualifyBatch(List<TblAdQualify> list) throws Exception;

    TblAdQualify getAdQualifyById(Integer id) throws Exception;

    int updateAdQualifyById(TblAdQualify record) throws Exception;

    PageInfo<TblAdQualify> getAdQualifyList(TblAdQualifyDto param) throws Exception;

    long getAdQualifyCount(TblAdQualifyDto param) throws Exception;

    void updateAuditStatusByIds(List<Integer> list) throws Exception;

    void updateAuditStatusBatch(List<TblAdQualify> list) throws Exception;
}
