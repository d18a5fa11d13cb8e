package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketThirdPartyCrowdPackageMapper;
import com.zennerix.adsmanager.model.dto.AdTicketThirdPartyCrowdPackageDto;
import com.zennerix.adsmanager.model.vo.AdTicketThirdPartyCrowdPackageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * ad_ticket_third_party_crowd_package 存放dsp，k码的人群包信息
 */
public interface AdTicketThirdPartyCrowdPackageMapperExt extends AdTicketThirdPartyCrowdPackageMapper {

    /**
     * 根据主键获取信息
     *
     * @param packageIds 人群包主键集合
     * @return
     */
    List<AdTicketThirdPartyCrowdPackageVo> findByIds(@Param("packageIds") List<Long> packageIds);

    /**
     * 获取列表
     *
     * @param search 查询条件
     * @return
     */
    List<AdTicketThirdPartyCrowdPackageVo> findAll(@Param("search") AdTicketThirdPartyCrowdPackageDto search);
}
