package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.user.User;

import java.util.List;

/**
 * 广告小票与广告援引服务
 *
 */
public interface AdTicketAssetsCouponsService {

    /**
     * 根据广告小票ID查询广告援引列表
     *
     * @param ticketId
     * @return
     */
    List<AdAssetsCoupons> findByTicketId(Long ticketId);

    /**
     * 根据广告援引ID更新广告小票ID
     *
     * @param ticketId
     * @param assetsCouponsIds
     */
    void updateTicketIdByAssetsCouponsIds(Long ticketId, String assetsCouponsIds);

    /**
     * 新增广告援引
     *
     * @param adAssetsCoupons
     */
    Long add(AdAssetsCoupons adAssetsCoupons);

    /**
     * 批量新增
     *
     * @param adAssetsCouponsList
     */
    void add(List<AdAssetsCoupons> adAssetsCouponsList);

    /**
     * 新增广告援引（小票调用）
     *
     * @param adAssetsCoupons
     * @param ticketId
     * @throws Exception
     */
    void addNew(AdAssetsCoupons adAssetsCoupons, Long ticketId) throws Exception;

    /**
     * 批量新增（小票调用）
     *
     * @param adAssetsCouponsList
     * @param ticketId
     */
    void addNew(List<AdAssetsCoupons> adAssetsCouponsList, Long ticketId) throws Exception;

    /**
     * 修改广告援引
     *
     * @param adAssetsCoupons
     * @throws Exception
     */
    Integer update(AdAssetsCoupons adAssetsCoupons) throws Exception;

    /**
     * 修改广告援引并冻结实时消费额度
     *
     * @param adAssetsCoupons
     * @param user
     * @return
     * @throws Exception
     */
    String updateAndAudit(AdAssetsCoupons adAssetsCoupons, User user) throws Exception;

    /**
     * 根据广告援引ID数组，返回广告援引集合
     *
     * @param ids
     * @return
     */
    List<AdAssetsCoupons> findByIds(String ids);
}
