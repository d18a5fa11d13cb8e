/*
 * Extends AdAssetsTemplateAssetsMapper with reads and writes for template assets. Reads cover an
 * id list, a map-driven list paired with a total count, one ticket or several, and a keyword
 * search filtered by asset and check status. Writes cover batch status changes that record the
 * modifying user. It also provides per-ticket counts, ADX audit status per ticket, and asset
 * counts per template for one ticket. Methods returning a single value differ in how they report
 * no result: the boxed Integer ones give null, and the primitive int ones make MyBatis throw.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTemplateAssetsMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsAdxAuditStatusDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsTicketAssetsNumDTO;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateAssetsAuditVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface AdAssetsTemplateAssetsMapperExt extends AdAssetsTemplateAssetsMapper {
    /**
     * 根据assetsTemplateAssetsIds批量查询广告资产
     * @param assetsTemplateAssetsIds 广告资产id列表
     * @return
     */
    List<AdAssetsTemplateAssets> findByIds(@Param("assetsTemplateAssetsIds") List<Long> assetsTemplateAssetsIds);

    /**
     * Shares its parameter map type with getTotalCount, so a caller can pass one map to get both a
     * page and its total.
     */
    List<AdAssetsTemplateAssets> findAllAssetsListByParams(Map<String,Object> paramsMap);

    Integer getTotalCount(Map<String, Object> paramsMap);

    List<AdAssetsTemplateAssets> findAllByTicketId(@Param("ticketId") Long ticketId);

    List<AdAssetsTemplateAssetsAuditVO> findAllByTicketIds(@Param("ticketIds") List<Long> ticketIds);


    /**
     * The boxed Integer lets MyBatis return null when no row has the given id.
     */
    Integer findTicketIdById(@Param("id") Long id);


    /**
     * Four filters reach the statement by name. ticketId is a list of Longs, and the other three
     * are strings.
     */
    List<AdAssetsTemplateAssetsAuditVO> getAdAssetsTemplateAssetsVoByKeywords(@Param("keywords") String keywords,@Param("ticketId")List<Long> ticketId,@Param("assetsStatus") String assetsStatus,@Param("checkStatus")String checkStatus);


    /**
     * 根据ticketId查询出创意个数
     * @param ticketId
     * @return
     */
    int countAssetsByTicketId(@Param("ticketId") Long ticketId);

    /**
     * 批量更新
     * @param status
     * @param modifyUser
     * @param ids
     * @return
     */
    int batchUpdateStatus(@Param("status") Short status, @Param("modifyUser") String modifyUser, @Param("ids") List<Long> ids);

    /**
     * Each returned DTO carries ADX audit status for the tickets in ticketIds.
     */
    List<AdAssetsTemplateAssetsAdxAuditStatusDTO> findAdxAuditStatus(@Param("ticketIds") List<Long> ticketIds);

    /**
     * Scopes one ticket to a set of template ids, which are given as strings rather than Longs.
     */
    List<AdAssetsTemplateAssetsTicketAssetsNumDTO> findTemplateAssetsNum(@Param("ticketId") Long ticketId, @Param("assetsTemplateIds") List<String> assetsTemplateIds);

    /**
     * The primitive int means MyBatis throws rather than returning null if the statement produces
     * no row.
     */
    int countEnableAssetsByTicketId(@Param("ticketId") Long ticketId);
}
