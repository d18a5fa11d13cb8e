package com.zennerix.adsmanager.service.advertiser;

import com.zennerix.adsmanager.model.dao.advertiserdata.TicketDataOptimized;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.vo.AdTicketDataOptimizedVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @Description 广告主数据优化
 */
public interface AdvertiserDataOptimizedService {

    /**
     * @Description 新增广告主数据优化
     * @param ticketDataOptimized
     */
    void add(TicketDataOptimized ticketDataOptimized) throws Exception;

    /**
     * @Description 根据id删除广告主数据优化
     * @param id
     */
    void delete(Long id) throws Exception;

    /**
     * @Description 修改广告主数据优化
     * @param ticketDataOptimized
     */
    void update(TicketDataOptimized ticketDataOptimized) throws Exception;

    /**
     * @Description 分页查询广告主数据优化
     * @param startTime
     * @param endTime
     * @param ticketId
     * @param dimension
     * @param pageNum
     * @param pageSize
     */
    PageInfo<AdTicketDataOptimizedVo> findAll(String startTime,String endTime,String ticketId,String dimension,Integer pageNum,Integer pageSize) throws Exception;

    /**
     * @Description 广告主数据优化关系至财务系统
     * @param id
     * @param currentUser
     */
    boolean addAdvertiserFinanceById(Long id, User currentUser)throws Exception;

    /**
     * 按关键字查找广告券
     * @param keyword
     */
    List<TicketVo> findTicket(String keyword) throws Exception;
}
