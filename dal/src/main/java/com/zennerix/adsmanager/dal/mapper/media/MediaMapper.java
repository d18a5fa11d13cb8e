package com.zennerix.adsmanager.dal.mapper.media;

import com.zennerix.adsmanager.model.dao.media.AdMedia;
import com.zennerix.adsmanager.model.dao.media.AdMediaPosition;
import com.zennerix.adsmanager.model.dao.media.OldTagMsg;
import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 媒体API相关数据
 */
@Repository
public interface MediaMapper {
    /**
     * 查询媒体及其广告位信息
     *
     * @param appKey 媒体标示
     * @param content 搜索内容
     * @param chargeType 计费方式
     * @param typeList 媒体类型
     * @param imposeAppkeys 投放范围
     * @param hasPosition
     * @return
     */
    @Deprecated
    List<AdMedia> queryMedia(@Param("keyword") String appKey, @Param("mjcode") String content,
                             @Param("bdcode") String chargeType, @Param("list") List<String> typeList, @Param("appkeys") List<String> imposeAppkeys,
                             @Param("prepay") Integer hasPosition);

    /**
     * 媒体广告位数量
     *
     * @param appkeyList
     * @return
     */
    @Deprecated
    List<AdMedia> queryPositionCounts(@Param("appkeys") List<String> appkeyList);


    /**
     * 查询广告位信息
     *
     * @param mid
     * @param searchContent 搜索内容
     * @param businessList
     * @return
     */
    @Deprecated
    List<AdMediaPosition> queryMediaPosition(@Param("appkey") String mid, @Param("keywords") String searchContent,
                                             @Param("businessList") List<String> businessList);

    /**
     * 查询所有动力引擎旧的标签库
     *
     * @return
     */
    List<OldTagMsg> queryOldTag();

    /**
     * Filters come from the map's keys, which must match the names the mapped statement reads; a
     * missing key reads as null. Returns one MediaTicketVo per matching row.
     */
    List<MediaTicketVo> findTicketByParam(Map<String, Object> map);

    /**
     * Update values and conditions both come from the map. The returned int is the number of
     * affected rows, so 0 means nothing matched.
     */
    int positionUpdate(Map<String, Object> map);

    /**
     * 插入媒体信息
     *
     * @param map
     * @return
     */
    @Deprecated
    int insertMedia(Map<String, Object> map);

    /**
     * 插入媒体对应的广告位信息
     *
     * @param map
     * @return
     */
    @Deprecated
    int insertPosition(Map<String, Object> map);

    /**
     * 根据媒体及支付方式查询广告位
     *
     * @param mid
     * @param chargeType
     * @return
     */
    @Deprecated
    List<AdMediaPosition> queryMediaPosition2(@Param("appkey") String mid, @Param("business") String chargeType);

}
