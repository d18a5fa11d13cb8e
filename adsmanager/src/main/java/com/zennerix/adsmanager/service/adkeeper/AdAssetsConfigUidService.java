package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsConfigUid;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsConfigUidDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsConfigUidSearchDTO;
import com.zennerix.adsmanager.model.vo.AdAssetsConfigUidVo;
import com.github.pagehelper.PageInfo;

/**
 * AdAssetsConfigUid服务层
 *
 */
public interface AdAssetsConfigUidService {

    /**
     * 新增
     * @param dto
     * @param user
     */
    void add(AdAssetsConfigUidDTO dto, User user) throws Exception;

    /**
     * 更新状态
     * @param id
     * @param status
     * @param remark
     */
    void updateStatus(Long id, Short status, String remark) throws Exception;

    /**
     * 分页查询
     * @param searchDTO
     * @return
     */
    PageInfo<AdAssetsConfigUid> findPage(AdAssetsConfigUidSearchDTO searchDTO) throws Exception;

    /**
     * 单个查询
     * @throws Exception 
     */
    AdAssetsConfigUidVo get(Long id) throws Exception;
    /**
     * 单个修改
     * @param user 
     * @throws Exception 
     */
    void update(AdAssetsConfigUidDTO dto, User user) throws Exception;
    /**
     * 单个删除
     * @param id
     * @param user 
     * @throws Exception 
     */
    void delete(Long id, User user) throws Exception;
}
