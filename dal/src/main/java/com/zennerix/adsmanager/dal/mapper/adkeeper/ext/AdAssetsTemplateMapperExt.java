/*
 * Adds two search queries to AdAssetsTemplateMapper, and both take the same
 * AdAssetsTemplateSearchDTO. findList returns AdAssetsTemplate rows, and findListByTemplateIds
 * returns ticket-list views.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTemplateMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateSearchDTO;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateTicketListVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsTemplateMapperExt extends AdAssetsTemplateMapper {
    /**
     * 查询所有
     * @param search
     * @return
     */
    List<AdAssetsTemplate> findList(@Param("search") AdAssetsTemplateSearchDTO search);

    /**
     * The statement sees the DTO as search. The Java parameter name adAssetsTemplateSearchDTO is
     * not visible to it.
     */
    List<AdAssetsTemplateTicketListVO> findListByTemplateIds(@Param("search") AdAssetsTemplateSearchDTO adAssetsTemplateSearchDTO);

}
