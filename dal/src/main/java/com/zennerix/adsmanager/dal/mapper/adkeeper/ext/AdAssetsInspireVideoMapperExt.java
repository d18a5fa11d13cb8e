/*
 * Extends AdAssetsInspireVideoMapper with batch reads and writes for incentive-video assets. It
 * covers lookup by an id list, batch insert, a map-driven list with a total count taking the same
 * map type, and reads by one ticket or many. It also maps an asset id back to its ticket id,
 * updates an asset's audit status and refuse reason, and runs a keyword search. The batch insert
 * takes its list without @Param, so MyBatis exposes it to the statement as list.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsInspireVideoMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.vo.AdAssetsInspireVideoVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface AdAssetsInspireVideoMapperExt  extends AdAssetsInspireVideoMapper {
    /**
     * 根据assetsInspireVideoIds批量查询广告资产激励视频
     * @param assetsInspireVideoIds 广告资产激励视频的编号集合
     * @return
     */
    List<AdAssetsInspireVideo> findByIds(@Param("assetsInspireVideoIds") List<Long> assetsInspireVideoIds);


    /**
     * 批量插入广告资产激励视频
     * @param assetsInspireVideoList 广告资产激励视频集合
     * @return
     */
    int insertBatch(List<AdAssetsInspireVideo> assetsInspireVideoList);

    /**
     * Takes the same parameter map type as getTotalCount, so one map built by the caller can drive
     * both the page query and its count.
     */
    List<AdAssetsInspireVideo> findAllAssetsListByParams(Map<String,Object> paramsMap);

    /**
     * The return type is boxed, so if the statement yields no row MyBatis returns null instead of
     * throwing as it would for a primitive int.
     */
    Integer getTotalCount(Map<String, Object> paramsMap);

    List<AdAssetsInspireVideo> findAllByTicketId(@Param("ticketId") Long ticketId);

    /**
     * 根据ticketId集合查询广告资产信息
     * @param ticketIds
     * @return List<AdAssetsInspireVideoVo>
     */
    List<AdAssetsInspireVideoVo> findAllByTicketIds(@Param("ticketIds") List<Long> ticketIds);


    /**
     * 根据广告资产id查询ticketId
     * @param id
     * @return Integer
     */
    Integer findTicketIdByInspireAssetsId(@Param("id") Long id);


    /**
     * 根据广告资产id更新状态
     * @param id
     * @param auditStatus
     * @param refuseReason
     * @return int
     */
    int updateAuditStatusById(@Param("id") Long id,@Param("auditStatus") Short auditStatus,@Param("refuseReason") String refuseReason);



    List<AdAssetsInspireVideoVo> getAdAssetsVoByKeywords(@Param("keywords") String keywords,@Param("ticketId")List<Long> ticketId,@Param("assetsStatus")String assetsStatus);
}
