package com.zennerix.adsmanager.service.adticketgroup;

import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Combined ticket groups: listing, detail, member tickets, saving, deleting, pausing and resuming,
 * and pushing to production.
 */
public interface TicketGroupService {


    /**
     * 查询组合券列表展示
     *
     * @param keyword
     * @return
     */
    PageInfo<TicketGroupVo> findTicketGroup(String keyword, Integer status, Integer pageNum, Integer pageSize, String sortName, String sortType);

    /**
     * 模糊查询
     * @param groupIds
     * @param pageNum
     * @param pageSize
     * @param keywords
     * @return
     */
    PageInfo<TicketGroupVo> findByIds(String groupIds, Integer pageNum, Integer pageSize, String keywords);

    /**
     * 根据组合券id ,查询组合券详情
     *
     * @param id
     * @return
     */
    TicketGroupVo findTicketGroupById(Long id);

    /**
     * 查询小券列表
     *
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<TicketVo> findTicket(Long groupId, String keyword,List<Long> ticketIds, String type, Integer pageNum, Integer pageSize);

    /**
     * 新增或者修改 组合券信息
     *
     * @param ticketGroupvo
     * @param userName
     * @throws Exception
     */
    void saveOrUpdateTicketGroup(TicketGroupVo ticketGroupvo, List<Long> ticketIds, String userName) throws Exception;

    /**
     * 删除组合券
     *
     * @param id
     * @param userName
     * @return
     * @throws Exception
     */
    boolean deleteTicketGroup(Long id, String userName) throws Exception;

    /**
     * 暂停和恢复组合券
     *
     * @param id
     * @param status
     * @throws Exception
     */
    void changeTicketStatus(Long id, Integer status, String userName) throws Exception;

    void pushTicketGroup(Long groupId) throws Exception;
}
