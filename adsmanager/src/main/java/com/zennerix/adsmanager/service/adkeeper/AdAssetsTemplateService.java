package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateSearchDTO;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateTicketListVO;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 资产模板(AdAssetsTemplate)服务层
 *
 */
public interface AdAssetsTemplateService {

    /**
     * 分页查询
     * @param searchDTO
     * @return
     */
    PageInfo<AdAssetsTemplate> findPage(AdAssetsTemplateSearchDTO searchDTO);

    /**
     * 根据资产id查询小票所有关联的广告位（仅关联，没有回填数据）
     * @param ticketId
     * @return
     */
    List<AdAssetsTemplateTicketListVO> findAllByTicketPositionAssociations(Long ticketId);

    /**
     * 根据资产ID查找广告ID
     *
     * @param id 资产ID
     * @return 广告位数据
     */
    List<AppEntranceAdRO> findAssociationsPositionList(Long id);

    /**
     * 查询
     * @param id
     * @return
     */
    AdAssetsTemplateVO get(Long id);

    /**
     * 新增
     * @param dto
     * @return
     */
    Long add(AdAssetsTemplateDTO dto);

    /**
     * 更新状态
     * @param id
     * @param status
     * @param username
     */
    void updateStatus(Long id, Short status, String username) throws Exception;


    /**
     * 更新广告位数量字段
     */
    void updateAssetsTemplateAssociationsPositionNum();
    
    /**
     * 单个删除
     * @param id
     * @throws Exception 
     */
    void delete(Long id) throws Exception;
}
