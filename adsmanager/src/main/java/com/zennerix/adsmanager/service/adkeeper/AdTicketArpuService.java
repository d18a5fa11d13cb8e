package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.TicketArpuDTO;
import com.zennerix.adsmanager.model.vo.AdTicketArpuVo;
import com.github.pagehelper.PageInfo;

/**
 * 小票信息
 *
 */
public interface AdTicketArpuService {

    /**
     * 获取数据
     *
     * @param ticketArpuDTO
     * @return
     */
    PageInfo<AdTicketArpuVo> findAll(TicketArpuDTO ticketArpuDTO);

    /**
     * 新增归因模型数据
     *
     * @param ticketArpuDTO
     */
    void add(TicketArpuDTO ticketArpuDTO) throws Exception;

    /**
     * 修改归因模型数据
     *
     * @param ticketArpuDTO
     */
    void update(TicketArpuDTO ticketArpuDTO) throws Exception;

    /**
     * 删除归因模型数据
     *
     * @param id
     */
    void delete(Integer id) throws Exception;
}
