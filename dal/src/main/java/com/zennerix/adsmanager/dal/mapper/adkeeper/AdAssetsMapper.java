/*
 * Declares MyBatis operations on ad assets, with separate statements for ordinary and direct
 * assets. It covers inserts, updates and deletes, and lists by ids, by ticket or by parameter map.
 * It also has audit status updates, keyword and popup searches, and a per-ticket count.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dto.AdAssetsTicketAuditDTO;
import com.zennerix.adsmanager.model.vo.AdAssetsVo;
import com.zennerix.adsmanager.model.vo.AssetsPopupVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface AdAssetsMapper {
    int insert(AdAssets record);
    int insertDirectAsset(AdAssets record);
    int insertSelective(AdAssets record);
    AdAssets selectByPrimaryKey(Long id);
    int updateByPrimaryKeySelective(AdAssets record);
    int updateDirectAssetByPrimaryKey(AdAssets record);
    int deleteByIds(@Param("longList")List<Long> longList);
    int deleteDirectAssetById(Long adTicketId);

    List<AdAssets> findAll(@Param("longList") List<Long> longList);
    List<AdAssets> findAllByTicketId(@Param("ticketId") Long id);
    /**
     * The return type is Long, so a missing row gives the caller null, while more than one
     * matching row makes MyBatis throw.
     */
    Long findAdTicketById(@Param("id")Long id);
    List<AdAssets> findAllAssetsListByParams(Map<String ,Object> param);
    List<AdAssets> findDirectAssetsListByParams(Map<String ,Object> param);
    /**
     * The return type is Integer, so a null result reaches the caller as null rather than as zero.
     */
    Integer getTotalCount(Map<String ,Object> param);
    List<AdAssets> findAllAssetsByIdAndStatus(Map<String ,Object> param);
    AdAssets findDirectAssetById(Long id);
    List<AdAssetsTicketAuditDTO> findAssetsNameImgByTickets(@Param("ticketId") List<Long> ticketId);
    List<AdAssetsVo> getAdAssetsVoByKeywords(@Param("keywords")String keywords,@Param("ticketId")List<Long> ticketIds,@Param("assetsStatus")String assetsStatus);

    /**
     * Writes the audit status and refuse reason in one statement; the int result is the affected
     * row count, which a caller can test for zero.
     */
    int updateAuditStatusById(@Param("id") Long id, @Param("auditStatus") Short auditStatus,@Param("refuseReason") String refuseReason);
    List<AssetsPopupVo> getAssetsPopupList(@Param("popupKeyWord")String popupKeyWord,@Param("status")Integer status);

    /**
     * The return type is a primitive int, so a null query result makes MyBatis throw rather than
     * return zero.
     */
    int countAssetsByTicketId(@Param("ticketId") Long id);

}
