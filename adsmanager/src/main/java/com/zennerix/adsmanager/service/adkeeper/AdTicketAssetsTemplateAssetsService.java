package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsDto;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsSearchDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsUpdateStatusDTO;
import com.zennerix.adsmanager.model.enums.PanguAdxEnum;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.TicketAssetsCopyListVo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 广告小票（游戏）与广告援引服务
 *
 */
public interface AdTicketAssetsTemplateAssetsService {

    /**
     * 查询依据id
     *
     * @param id
     * @return
     */
    AdAssetsTemplateAssets get(Long id);

    /**
     * 根据广告小票（游戏）ID查询广告援引列表
     *
     * @param ticketId
     * @return
     */
    List<AdAssetsTemplateAssets> findByTicketId(Long ticketId);

    /**
     * 根据广告援引ID数组，返回广告援引集合
     *
     * @param ids
     * @return
     */
    List<AdAssetsTemplateAssets> findByIds(String ids);

    /**
     * Overload of findByIds for callers that already hold Long ids instead of a single id string.
     */
    List<AdAssetsTemplateAssets> findByIds(List<Long> ids);

    /**
     * 根据查询条件查询游戏广告援引资产列表
     *
     * @param adAssetsTemplateAssetsSearchDto
     * @return
     */
    Pagination findAllAssetsListByParams(AdAssetsTemplateAssetsSearchDTO adAssetsTemplateAssetsSearchDto);

    /**
     * 新增游戏广告援引
     *
     * @param dto
     * @return
     */
    Long add(AdAssetsTemplateAssetsDto dto) throws Exception;

    /**
     * 修改游戏广告援引
     *
     * @param dto
     * @throws Exception
     */
    Long update(AdAssetsTemplateAssetsDto dto) throws Exception;

    /**
     * 修改游戏广告援引状态
     *
     * @param dto
     * @throws Exception
     */
    void updateStatus(AdAssetsTemplateAssetsUpdateStatusDTO dto) throws Exception;


    /**
     * 单个删除
     *
     * @param id
     * @param username
     */
    void delete(Long id, String username);

    /**
     * 获取复制资产列表
     *
     * @param ticketKeyword 包含该字符的应用会显示
     * @return 资产列表信息
     */
    List<TicketAssetsCopyListVo> getTicketAssetsCopyList(String ticketKeyword);

    /**
     * Takes source and target ticket ids, the chosen ids, the acting user, a tips list and an
     * existDuplicateTicketMap of string sets per key; returns a List of Long ids and may throw
     * Exception.
     */
    List<Long> copyTicketAssets(Long copyTicketId, Long targetTicketId, List<Long> ids, User user, List<String> tips, Map<String, HashSet<String>> existDuplicateTicketMap) throws Exception;


    /**
     * 批量修改状态
     *
     * @param status      状态
     * @param modifyUser 描述
     * @param ids         id
     * @return 影响数据
     */
    int batchUpdateStatus(Short status, String modifyUser, List<Long> ids);



    /**
     * 提交审核flag
     * @param panguAdxEnum adx类型
     * @param ids id数组
     * @return adx提交审核反馈信息
     * @throws Exception
     */
    String submitToAdxAudit(PanguAdxEnum panguAdxEnum, List<Long> ids,User user) throws Exception;


    /**
     * 更新adx审核状态
     *
     * @param panguAdxEnum
     */
    void updateAdxAuditStatus(PanguAdxEnum panguAdxEnum);

    /**
     * Takes no arguments and returns nothing, so any effect shows only in stored data.
     */
    void updateOldData();

    /**
     * Returns a boxed Double for one ticketId; unboxing it into a double fails if the result is null.
     */
    Double findAssetsFillRate(Long ticketId);


}
