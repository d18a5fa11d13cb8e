package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.model.dao.audit.QualificationConfig;
import com.zennerix.adsmanager.model.vo.audit.QualificationConfigVo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface QualificationService {

    /**
     * 添加资质类型
     *
     * @param type
     * @param industryId
     * @param industry
     * @param description
     * @param remark
     * @param score
     * @return
     * @throws Exception
     */
    ResultModel add(String type, Short industryId, Long industry, String description, String remark, Integer score) throws Exception;

    /**
     * 编辑资质类型
     *
     * @param type
     * @param configId
     * @param description
     * @param remark
     * @param score
     * @return
     * @throws Exception
     */
    ResultModel update(String type, Long configId, String description, String remark, Integer score) throws Exception;

    void delete(Long id, String username) throws Exception;

    PageInfo<QualificationConfigVo> getPageList(String username, String type, String qualification, Integer pageNum, Integer pageSize, String  industryName) throws Exception;

    /**
     * 资质配置列表
     *
     * @param username
     * @param type
     * @param qualification
     * @return
     * @throws Exception
     */
    List<QualificationConfigVo> getList(String username, String type, String qualification, String  industryName) throws Exception;

    /**
     * 将所有资质展示
     *
     * @return
     */
    List<QualificationConfig> getAllList();
}
