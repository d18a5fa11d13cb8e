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
     * @param adAssetsTemplateAssetsSearchDTO
     * @return
     */
    Pagination findAllAssetsListByParams(AdAssetsTemplateAssetsSearchDTO adAssetsTemplateAssetsSearchDTO);

    /**
     * 新增游戏广告援引
     *
     * @param adAssetsTemplateAssetsDto
     * @return
     */
    Long add(AdAssetsTemplateAssetsDto adAssetsTemplateAssetsDto) throws Exception;

    /**
     * 修改游戏广告援引
     *
     * @param adAssetsTemplateAssetsDto
     * @throws Exception
     */
    Long update(AdAssetsTemplateAssetsDto adAssetsTemplateAssetsDto) throws Exception;

    /**
     * 修改游戏广告援引状态
     *
     * @param adAssetsTemplateAssetsUpdateStatusDTO
     * @throws Exception
     */
    void updateStatus(AdAssetsTemplateAssetsUpdateStatusDTO adAssetsTemplateAssetsUpdateStatusDTO) throws Exception;


    /**
     * 单个删除
     *
     * @param id
     * @param operator
     */
    void delete(Long id, String operator);

    /**
     * 获取复制资产列表
     *
     * @param keywords 包含该字符的应用会显示
     * @return 资产列表信息
     */
    List<TicketAssetsCopyListVo> getTicketAssetsCopyList(String keywords);

    /**
     * Takes source and target ticket ids, the chosen assetsIds, the acting user, a params list and
     * a positionMap of string sets per key; returns a List of Long ids and may throw Exception.
     */
    List<Long> copyTicketAssets(Long fromTicketId, Long toTicketId, List<Long> assetsIds, User user, List<String> params, Map<String, HashSet<String>> positionMap) throws Exception;


    /**
     * 批量修改状态
     *
     * @param status      状态
     * @param description 描述
     * @param ids         id
     * @return 影响数据
     */
    int batchUpdateStatus(Short status, String description, List<Long> ids);



    /**
     * 提交审核flag
     * @param adxEnum adx类型
     * @param ids id数组
     * @return adx提交审核反馈信息
     * @throws Exception
     */
    String submitToAdxAudit(PanguAdxEnum adxEnum, List<Long> ids,User user) throws Exception;


    /**
     * 更新adx审核状态
     *
     * @param adxEnum
     */
    void updateAdxAuditStatus(PanguAdxEnum adxEnum);

    /**
     * Takes no arguments and returns nothing, so any effect shows only in stored data.
     */
    void updateOldData();

    /**
     * Returns a boxed Double for one id; unboxing it into a double fails if the result is null.
     */
    Double findAssetsFillRate(Long id);


}
