package com.zennerix.adsmanager.service.agencychannel;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataBatchUpdateDTO;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataDTO;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataImportExcelDTO;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataSearchDTO;
import com.zennerix.adsmanager.model.vo.ProxyChannelDataVO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 代理通道数据
 */
public interface ProxyChannelDataService {

    /**
     * 添加
     *
     * @param proxyChannelDataAddDTO 信息
     * @return
     */
    Long add(ProxyChannelDataDTO proxyChannelDataAddDTO, User user) throws Exception;


    /**
     * 编辑
     *
     * @param proxyChannelDataUpdateDTO 信息
     * @param user                       登录用户
     */
    void update(ProxyChannelDataDTO proxyChannelDataUpdateDTO, User user) throws Exception;

    /**
     * 批量修改
     *
     * @param batchUpdateDTO 信息
     * @param user           登录用户
     * @return
     */
    boolean batchUpdate(ProxyChannelDataBatchUpdateDTO batchUpdateDTO, User user) throws Exception;


    /**
     * 批量导入
     *
     * @param dataList     信息
     * @param user
     * @param proxyChannel
     * @return
     */

    boolean importData(List<ProxyChannelDataImportExcelDTO> dataList, User user, List<ProxyChannelDataImportExcelDTO> proxyChannel) throws Exception;

    /**
     * 列表
     *
     * @param proxyChannelDataSearchDTO 信息
     * @param user                       登录信息
     * @return
     */
    PageInfo<ProxyChannelDataVO> findAll(ProxyChannelDataSearchDTO proxyChannelDataSearchDTO, User user) throws Exception;

    /**
     * 列表
     *
     * @param proxyChannelDataSearchDTO 信息
     * @return
     */
    List<ProxyChannelDataVO> getList(ProxyChannelDataSearchDTO proxyChannelDataSearchDTO, User user) throws Exception;

}
