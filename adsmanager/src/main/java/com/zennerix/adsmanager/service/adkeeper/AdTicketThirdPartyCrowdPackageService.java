package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.AdTicketThirdPartyCrowdPackageDto;
import com.zennerix.adsmanager.model.vo.AdTicketThirdPartyCrowdPackageVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 *  第三方人群包
 */
public interface AdTicketThirdPartyCrowdPackageService {

    /**
     * add多个创建用户包
     */
    Long add(AdTicketThirdPartyCrowdPackageDto adTicketThirdPartyCrowdPackageDto) throws Exception;

    /**
     * 修改用户包，由createdBy、createdTime、通过的用户包不能修改
     */
    Integer update(AdTicketThirdPartyCrowdPackageDto adTicketThirdPartyCrowdPackageDto) throws Exception;

    /**
     * 通过ID查找用户包
     */
    List<AdTicketThirdPartyCrowdPackageVo> findById(String ids) throws Exception;

    /**
     * 自主查找用户包(状态和快手、第三方)
     */
    PageInfo<AdTicketThirdPartyCrowdPackageVo> findAll(AdTicketThirdPartyCrowdPackageDto searchDto) throws Exception;

    /**
     * 获取用户包,用于前台
     */
    List<AdTicketThirdPartyCrowdPackageVo> getList(AdTicketThirdPartyCrowdPackageDto searchDto) throws Exception;

    /**
     * 通过id删除用户包
     * @param id
     * @throws Exception
     */
    void delete(Long id) throws Exception;
}
