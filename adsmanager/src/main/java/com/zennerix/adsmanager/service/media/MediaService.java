/*
 * Declares the media and position operations: paged media and position queries; tag add, rename,
 * delete, sync, push and rollback; provider updates; audit pages; direct flow assignment;
 * highest-price flags; and copying channel info from one position to others. Paged results come
 * back as PageHelper PageInfo. The tag add, rename and delete operations take the acting user's
 * name and a provider key. Several methods take plural-named IDs, such as positionIds, tagIds and
 * appKeys, as a single String each.
 */
package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.facade.model.position.PositionUpdateDto;
import com.zennerix.adsmanager.model.dao.media.AdMedia;
import com.zennerix.adsmanager.model.dao.media.AdMediaPosition;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.position.PositionDirectFlowAssignDto;
import com.zennerix.adsmanager.model.vo.media.AdMediaTagVo;
import com.zennerix.adsmanager.model.vo.media.ProviderForAdsmanagerVO;
import com.zennerix.adsmedia.facade.model.media.MediaAuditVO;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MediaService {
    /**
     * 查询全部媒体数据
     * @param sourceId
     * @param keywords
     * @param positionKeywords
     * @param user
     * @return
     */
    PageInfo<ProviderForAdsmanagerVO> queryMedia(String sourceId, String keywords, String mediaKeywords, String positionKeywords, Integer pageNum, Integer pageSize, Integer rtbType, User user, Integer terminalType);

    /**
     * 查询媒体广告位
     */
    PageInfo<AdMediaPosition> queryMediaPosition(String parentId, Byte status, Integer pageNum, Integer pageSize, String keywords);

    /**
     * 根据广告位ID查询所有的标签
     */
    List<AdMediaTagVo> queryTagByPositionId(String providerSourceId, String keywords);

    /**
     * 删除广告位标签
     */
    void deleteTag(String positionId, String tagName, String userName, String providerKey, String providerName, String tagNameId)throws Exception;

    /**
     * 批量新增标签操作
     */
    void bathInsertTag(String positionIds, String tagIds, String userName, String providerKey, String province)throws Exception;

    /**
     * 根基ID更新标签名称
     */
    void updateTag(String newTagName, String positionId, String oldTagName, String userName, String providerKey, String providerName, String tagNameId, String oldTagId) throws Exception;
    /**
     * 同步标签列表
     */
    void synchronizationTags()throws Exception;

    /**
     * 推送标签数据 到prod里面
     */
    @Deprecated
    void pusholdByPositionId()throws Exception;
    /**
     * 推送标签数据 到prod里面
     */
    void pushTagsByTicketId()throws Exception;

    /**
     * 按照广告位回滚tag版本
     */
    void rollbackTagByPositionId() throws Exception;

    @Deprecated
    void comparison()throws Exception;

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean updateProvider(PositionUpdateDto positionUpdateDto);

    /**
     * Takes the media type as a String and returns full AdMedia rows in a plain list, unlike
     * queryMedia, which returns paged view objects.
     */
    List<AdMedia> queryMedia2(String mediaType)throws Exception;

    /**
     * Returns plain strings for one position, unlike queryTagByPositionId, which takes a provider
     * source ID and keywords and returns view objects.
     */
    List<String> queryTagsByPositionId(String positionId) throws Exception;

    /**
     * 待审核媒体
     * @param sourceId
     * @param keywords
     * @param positionKeywords
     * @param status
     * @param userId
     * @param pageNum
     * @param pageSize
     * @param rtbType
     * @return
     */
    PageInfo<MediaAuditVO> getAuditPage(String sourceId, String keywords, String positionKeywords, Byte status,
                                        Long userId, Integer pageNum, Integer pageSize, Integer rtbType);

    /**
     * 直投流量
     * @param positionDirectFlowDto 广告位直投流量
     * @return
     */
    boolean setPositionDirectFlow(PositionDirectFlowAssignDto positionDirectFlowDto);

    /**
     * All app keys come in one String, and the result is an unpaged list of AdMedia.
     */
    List<AdMedia> queryMediaByAppKeys(String appKeys);

    /**
     * 批量修改广告位-最高价格标识
     * @param positionIds 广告位ID
     * @param highestPriceFlag 是否最高标识
     * @throws Exception
     */
    void updateHighestPositions(String positionIds, Boolean highestPriceFlag) throws Exception ;

    /**
     * 复制渠道信息
     * @param originalPositionId
     * @param positionIds
     * @throws Exception
     */
    void bathInsertByCopy(String originalPositionId, String positionIds) throws Exception;
}
