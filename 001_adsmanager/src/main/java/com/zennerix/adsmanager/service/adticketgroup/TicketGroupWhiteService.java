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
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<TicketGroupWhiteVo> findWhiteGroup(String keyword, Integer pageNum, Integer pageSize, Integer type);

    /**
     * 模糊查询
     * @param ids
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    PageInfo<TicketGroupWhiteVo> findByIds(String ids, Integer pageNum, Integer pageSize, String keyword);


    /**
     * 新增   修改   白名单
     *
     * @param whiteVo
     */
    void saveOrUpdate(TicketGroupWhiteVo whiteVo, String userName) throws Exception;

    /**
     * 删除组合券白名单
     *
     * @param ids
     * @param userName
     * @throws Exception
     */
    void delete(String ids, String userName) throws Exception;
}
