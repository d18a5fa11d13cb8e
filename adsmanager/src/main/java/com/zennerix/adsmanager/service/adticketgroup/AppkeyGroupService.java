package com.zennerix.adsmanager.service.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.AppkeyGroupConfig;

/**
 * Links one media appkey to the combined ticket groups it may use.
 */
public interface AppkeyGroupService {
    /**
     * 通过appkey查找到当前媒体
     *
     * @param appKey
     * @return
     */
    AppkeyGroupConfig findByAppkey(String appKey);

    /**
     * 修改媒体关联组合券
     *
     * @param id
     * @param groupIds
     * @param appkey
     * @param username
     */
    void saveOrUpdate(Long id, String groupIds, String appkey, String username) throws Exception;

}
