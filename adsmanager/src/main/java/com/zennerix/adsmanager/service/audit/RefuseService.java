package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.model.vo.audit.RefuseConfigVo;
import com.github.pagehelper.PageInfo;

public interface RefuseService {
    /**
     * 添加拒绝理由
     *
     * @param type
     * @param type_
     * @param remark
     * @throws Exception
     */
    void add(String type, Short type_, String remark) throws Exception;

    /**
     * 编辑拒绝理由
     *
     * @param type
     * @param configId
     * @param remark
     * @throws Exception
     */
    void update(String type, Long configId, String remark) throws Exception;

    /**
     * 更改拒绝理由状态
     *
     * @param id
     * @param status
     * @param username
     * @throws Exception
     */
    void updateStatus(Long id, Short status, String username) throws Exception;

    /**
     * 拒绝理由列表
     *
     * @param refuseType
     * @param type
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    PageInfo<RefuseConfigVo> getList(String refuseType, String type, Integer pageNum, Integer pageSize) throws Exception;
}
