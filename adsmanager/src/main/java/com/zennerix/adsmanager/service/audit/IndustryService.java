package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.model.vo.audit.IndustryAuditVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IndustryService {

    void add(String industryName, String username) throws Exception;

    void delete(Long id, String username) throws Exception;

    List<IndustryAuditVo> getList() throws Exception;

    /**
     * 获取行业分页列表
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    PageInfo<IndustryAuditVo> getPageList(Integer pageNum, Integer pageSize) throws Exception;


}
