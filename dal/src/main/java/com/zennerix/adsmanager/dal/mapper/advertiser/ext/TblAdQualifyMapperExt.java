/*
 * Extends TblAdQualifyMapper with list, batch and audit queries on advertiser qualification
 * records. A single injected TblAdQualifyMapperExt therefore covers both the inherited key
 * operations and these queries. Methods that take several arguments name them with @Param so their
 * statements can refer to each.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser.ext;

import com.zennerix.adsmanager.dal.mapper.advertiser.TblAdQualifyMapper;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dto.QualifyTypeStrDTO;
import com.zennerix.adsmanager.model.dto.TblAdQualifyDto;
import com.zennerix.adsmanager.model.vo.AdvertiserQualifyInfoVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface TblAdQualifyMapperExt extends TblAdQualifyMapper {

    List<TblAdQualify> findQualifyList(Integer advertiserId);

    List<TblAdQualify> qualifyList();

    /**
     * Returns void, so callers get no count of rows changed; the list and date reach the statement
     * as deleteList and date.
     */
    void deleteQualify(@Param("deleteList") List<String> deleteList, @Param("date") Date date);

    /**
     * Unlike insertAdQualifyBatch, which returns void, this batch insert reports the affected row
     * count; an unannotated List is bound under MyBatis's default name list.
     */
    int insertTblAdQualifys(List<TblAdQualify> list);

    //批量插入资质
    void insertAdQualifyBatch(List<TblAdQualify> list);

    //查询广告主资质信息
    List<TblAdQualify> queryAdQualifyList(TblAdQualifyDto tblAdQualifyDto);

    //查询广告主资质信息总数
    long queryAdQualifyCount(TblAdQualifyDto tblAdQualifyDto);

    //批量修改广告主资质审核状态
    void updateAuditStatusByIds(List<Integer> ids);

    /**
     * Takes whole records, so each element carries its own status, unlike updateAuditStatusByIds,
     * which receives only ids.
     */
    void updateAuditStatusBatch(List<TblAdQualify> list);

    /**
     * Returns advertiser ids only; both status filters are passed by name and may be null.
     */
    List<Integer> getAdvertiserIdsByQualifyStatus(@Param("qualifyStatus") Integer qualifyStatus, @Param("expireStatus") Integer expireStatus);

    /**
     * Takes Long advertiser ids, while findQualifyList takes a single Integer id.
     */
    List<TblAdQualify> getQualifyByAdvertiserIds(@Param("advertiserIds") List<Long> advertiserIds);

    /**
     * Rows map to AdvertiserQualifyInfoVo; the advertiser id, audit status and content string are
     * passed separately.
     */
    List<AdvertiserQualifyInfoVo> getQualifyAuditList(@Param("advertiserId") Integer advertiserId, @Param("auditStatus") Integer auditStatus, @Param("content") String content);

    /**
     * Returns QualifyTypeStrDTO per row instead of full qualification records.
     */
    List<QualifyTypeStrDTO> getQualifyTypeByAdvertiserIds(@Param("advertiserIds") List<Long> advertiserIds);
}
