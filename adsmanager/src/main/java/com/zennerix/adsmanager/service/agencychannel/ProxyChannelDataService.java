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
     * @param dto 信息
     * @return
     */
    Long add(ProxyChannelDataDTO dto, User user) throws Exception;


    /**
     * 编辑
     *
     * @param dto 信息
     * @param user                       登录用户
     */
    void update(ProxyChannelDataDTO dto, User user) throws Exception;

    /**
     * 批量修改
     *
     * @param dto 信息
     * @param user           登录用户
     * @return
     */
    boolean batchUpdate(ProxyChannelDataBatchUpdateDTO dto, User user) throws Exception;


    /**
     * 批量导入
     *
     * @param excelDTOList     信息
     * @param user
     * @param failList
     * @return
     */

    boolean importData(List<ProxyChannelDataImportExcelDTO> excelDTOList, User user, List<ProxyChannelDataImportExcelDTO> failList) throws Exception;

    /**
     * 列表
     *
     * @param searchDto 信息
     * @param user                       登录信息
     * @return
     */
    PageInfo<ProxyChannelDataVO> findAll(ProxyChannelDataSearchDTO searchDto, User user) throws Exception;

    /**
     * 列表
     *
     * @param searchDto 信息
     * @return
     */
    List<ProxyChannelDataVO> getList(ProxyChannelDataSearchDTO searchDto, User user) throws Exception;

}
