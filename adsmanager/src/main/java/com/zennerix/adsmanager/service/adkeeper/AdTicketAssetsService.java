package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsDto;
import com.zennerix.adsmanager.model.dto.AdAssetsStatisticsDto;
import com.zennerix.adsmanager.model.vo.AdAssetsStatisticsVo;
import com.zennerix.adsmanager.model.vo.AdAssetsVo;
import com.zennerix.adsmanager.model.vo.AssetsPopupVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 广告小票与广告资产服务
 *
 */
public interface AdTicketAssetsService {

    /**
     * 新增广告资产
     *
     * @param adAssets
     * @return
     */
    Long add(AdAssets adAssets);

    /**
     * 新增广告资产(小票)
     *
     * @param adAssets
     * @param ticketId
     * @throws Exception
     */
    void addNew(AdAssets adAssets, Long ticketId) throws Exception;

    /**
     * 修改广告资产
     *
     * @param adAssets
     * @throws Exception
     */
    Integer update(AdAssets adAssets) throws Exception;

    /**
     * 修改状态
     *
     * @param id
     * @param status
     * @throws Exception
     */
    void updateStatus(Long id, Integer status) throws Exception;

    /**
     * 修改广告资产并冻结实时消费额度
     *
     * @param adAssets
     * @param user
     * @return
     * @throws Exception
     */
    String updateAndAudit(AdAssets adAssets, User user) throws Exception;

    /**
     * 根据广告主ID查询
     *
     * @param adAssetId
     * @param ticketId
     * @return
     * @throws Exception
     */
    Long queryAdvertiserByParam(Long adAssetId, Long ticketId) throws Exception;

    /**
     * 修改广告资产的isAvailable字段值为1（不可用）
     *
     * @param ids
     * @throws Exception
     */
    Integer delete(String ids) throws Exception;

    /**
     * 修改状态为6并信封帐户实时金额
     *
     * @param id
     * @return
     * @throws Exception
     */
    Integer deleteAndAudit(String id) throws Exception;

    /**
     * 根据ids批量修改广告素材状态和冻结实时金额
     *
     * @param ids
     * @throws Exception
     */
    Integer deleteBatchAndAudit(String ids) throws Exception;

    /**
     * 根据广告素材ID数组，返回广告素材集合
     *
     * @param ids
     * @return
     */
    List<AdAssets> findAll(String ids);

    /**
     * 根据ID查询小票下所有投放素材
     *
     * @param ticketId
     * @return
     */
    List<AdAssets> findAllAssetsById(Long ticketId);

    /**
     * 根据查询条件查询广告素材资产列表
     *
     * @param adAssetsDto
     * @return
     */
    Pagination findAllAssetsListByParams(AdAssetsDto adAssetsDto);


    /**
     * 查询低点击率素材
     *
     * @return
     */
    PageInfo<AdAssetsStatisticsVo> findAdAssetsLowClickRateList(AdAssetsStatisticsDto param) throws Exception;

    /**
     * 导出低点击率素材
     *
     * @param param
     * @return
     * @throws Exception
     */
    List<AdAssetsStatisticsVo> exportAdAssetsLowClickRateList(AdAssetsStatisticsDto param) throws Exception;


    /**
     * 根据小票Id查询所有可用素材
     *
     * @param ticketId
     * @return
     */
    List<AdAssets> findAllAssetsByIdAndStatus(Long ticketId, short status);

    /**
     * Takes a whole AdAssets alongside the ticket id and answers with a boxed Boolean.
     */
    Boolean findAssetsByTicket(Long ticketId, AdAssets adAssets);

    /**
     * 根据小票ids获取是否有素材
     *
     * @param ids
     * @return
     */
    Boolean findAssetsByAssetIds(String ids);

    /**
     * Ids go in as a single string, as in findAll and delete; the result is an Integer.
     */
    Integer findTicketByAssetIds(String ids);

    /**
     * keywords, a list of ticket ids and assetsStatus narrow the search.
     */
    List<AdAssetsVo> getAdAssetsVoByKeywords(String keywords, List<Long> ticketIds, String assetsStatus);

    /**
     * Only popupKeyWord narrows this list; results come back as AssetsPopupVo.
     */
    List<AssetsPopupVo> getAssetsPopupList(String popupKeyWord);


    /**
     * 修改素材的流量配比
     *
     * @param rate
     * @param assetsId
     */
    void updateFlowRate(Long assetsId, Double rate) throws Exception;


    /**
     * 修改资产流量配置模式
     *
     * @param ticketId
     * @param assetsSelectType
     * @throws Exception
     */
    void updateAssetsSelectType(Long ticketId, Short assetsSelectType) throws Exception;

    /**
     * 根据资产id获取流量配置模式
     *
     * @param ticketId 素材id
     */
    Short getAssetsSelectType(Long ticketId);

    /**
     * Raw List return type: the element type is not fixed by this signature, so callers must cast.
     * The method of the same name in AdTicketAssetsTemplateAssetsService returns
     * TicketAssetsCopyListVo instead.
     */
    List getTicketAssetsCopyList(String ticketKeyword, Short ticketType, String userName);

    /**
     * Takes one Long ticketId and returns a primitive boolean, so the
     * answer is never null.
     */
    boolean checkTicketExistAssets(Long ticketId);
}
