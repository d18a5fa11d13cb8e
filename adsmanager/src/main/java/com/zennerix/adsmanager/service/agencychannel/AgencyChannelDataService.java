package com.zennerix.adsmanager.service.agencychannel;

import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelData;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataBatchUpdateDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataImportExcelDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataSearchDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataSyncDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 代理通道数据
 */
public interface AgencyChannelDataService {

    /**
     * 添加
     *
     * @param dto 信息
     * @return
     */
    Long add(AgencyChannelDataDTO dto, User user) throws Exception;


    /**
     * 编辑
     *
     * @param dto 信息
     * @param user                       登录用户
     * @return
     */
    Integer update(AgencyChannelDataDTO dto, User user) throws Exception;

    /**
     * 批量修改
     *
     * @param dto 信息
     * @param user           登录用户
     * @return
     */
    boolean batchUpdate(AgencyChannelDataBatchUpdateDTO dto, User user) throws Exception;


    /**
     * 批量导入
     *
     * @param agencyChannelDataDTOList     信息
     * @param user
     * @param failList
     * @return
     */

    String importData(List<AgencyChannelDataImportExcelDTO> agencyChannelDataDTOList, User user, List<AgencyChannelDataImportExcelDTO> failList) throws Exception;

    /**
     * 列表
     *
     * @param searchDto 信息
     * @param user                       登录信息
     * @return
     */
    PageInfo<AgencyChannelData> findAll(AgencyChannelDataSearchDTO searchDto, User user) throws Exception;

    /**
     * 列表
     *
     * @param searchDto 信息
     * @return
     */
    List<AgencyChannelData> getList(AgencyChannelDataSearchDTO searchDto) throws Exception;

    /**
     * 删除
     *
     * @param ids
     * @param user
     * @return
     */
    String delete(List<Long> ids, User user) throws Exception;

    /**
     * 推送数据至CMS
     *
     * @param positionIncomeSyncDTO
     * @param user
     * @return
     */
    boolean pushDataToCms(AgencyChannelDataSyncDTO positionIncomeSyncDTO, User user) throws Exception;

}
