package com.zennerix.adsmanager.service.adticketgroup;

import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupWhiteVo;
import com.github.pagehelper.PageInfo;

/**
 * Whitelist entries for combined ticket groups.
 */
public interface TicketGroupWhiteService {

    /**
     * 组合券白名单
     *
     * @param keywords
     * @param isShare
     * @param pageNum
     * @return
     */
    PageInfo<TicketGroupWhiteVo> findWhiteGroup(String keywords, Integer isShare, Integer pageNum, Integer pageSize);

    /**
     * 模糊查询
     * @param groupIds
     * @param pageNum
     * @param pageSize
     * @param keywords
     * @return
     */
    PageInfo<TicketGroupWhiteVo> findByIds(String groupIds, Integer pageNum, Integer pageSize, String keywords);


    /**
     * 新增   修改   白名单
     *
     * @param ticketGroupWhiteVo
     */
    void saveOrUpdate(TicketGroupWhiteVo ticketGroupWhiteVo, String username) throws Exception;

    /**
     * 删除组合券白名单
     *
     * @param ids
     * @param username
     * @throws Exception
     */
    void delete(String ids, String username) throws Exception;
}
