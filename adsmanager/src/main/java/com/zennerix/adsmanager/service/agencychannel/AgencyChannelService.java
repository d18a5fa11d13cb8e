package com.zennerix.adsmanager.service.agencychannel;

import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannel;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AgencyChannelDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelImportExcelDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelSearchDTO;
import com.zennerix.adsmanager.model.dto.OcpxRtbConfigDto;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 代理通道
 */
public interface AgencyChannelService {

    /**
     * 添加
     *
     * @param dto 信息
     * @return
     */
    Long add(AgencyChannelDTO dto) throws Exception;


    /**
     * 编辑
     *
     * @param dto 信息
     * @param user                   登录用户
     * @return
     */
    Integer update(AgencyChannelDTO dto, User user) throws Exception;


    /**
     * 列表
     *
     * @param searchDto 信息
     * @param user
     * @return
     */
    PageInfo<AgencyChannel> findAll(AgencyChannelSearchDTO searchDto, User user) throws Exception;

    /**
     * 列表下拉
     *
     * @param searchDto 信息
     * @return
     */
    List<AgencyChannel> getList(AgencyChannelSearchDTO searchDto) throws Exception;

    /**
     * 删除
     *
     * @param id   ID
     * @param user 登录用户信息
     * @return
     */
    boolean delete(Long id, User user) throws Exception;

    /**
     * 获取对接人列表
     *
     * @return
     */

    List<AgencyChannel> getDPList(String dateTime) throws Exception;

    /**
     * 获取商品名称列表
     *
     * @return
     */

    List<String> getProductNameList();

    /**
     * 批量导入
     *
     * @param agencyChannelDataDTOList     信息
     * @param user         登录信息
     * @return
     */

    boolean importData(List<AgencyChannelImportExcelDTO> agencyChannelDataDTOList, User user) throws Exception;

    /**
     * 修改ocpx配置
     * @param ocpxRtbConfigDto
     * @return
     */
    String updateOcpxConfig(OcpxRtbConfigDto ocpxRtbConfigDto);

}
