/*
 * Reads and writes the row that links an appkey to a string of group ids through
 * AppkeyGroupConfigMapper, then pushes that group id string to production. saveOrUpdate updates
 * the row by primary key when an id is given and inserts a new row otherwise. In both cases it
 * then calls pushToProd with the appkey as a property and the serialized groupIds as the payload.
 */
package com.zennerix.adsmanager.service.adticketgroup.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adticketgroup.AppkeyGroupConfigMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adticketgroup.AppkeyGroupConfig;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.service.adticketgroup.AppkeyGroupService;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppkeyGroupServiceImpl implements AppkeyGroupService {
    @Autowired
    AppkeyGroupConfigMapper appkeyGroupConfigMapper;
    @Autowired
    private ProdPusherIntegration prodPusher;


    @Override
    public AppkeyGroupConfig findByAppkey(String appKey) {
        return appkeyGroupConfigMapper.findByAppKey(appKey);
    }

    @Override
    public void saveOrUpdate(Long id, String groupIds, String appkey, String username) throws Exception{
        if (Objects.nonNull(id)) {
            // The id must match an existing row, because the loaded record is used directly. Only
            // modify time, modify user and group ids change, and the appkey argument is not
            // written in this branch.
            AppkeyGroupConfig appkeyGroupConfig = appkeyGroupConfigMapper.selectByPrimaryKey(id);
            appkeyGroupConfig.setModifyTime(new Date());
            appkeyGroupConfig.setModifyUser(username);
            appkeyGroupConfig.setGroupIds(groupIds);
            appkeyGroupConfigMapper.updateByPrimaryKeySelective(appkeyGroupConfig);
        } else {
            AppkeyGroupConfig appkeyGroupConfig = new AppkeyGroupConfig();
            appkeyGroupConfig.setCreateTime(new Date());
            appkeyGroupConfig.setCreateUser(username);
            appkeyGroupConfig.setAppKey(appkey);
            appkeyGroupConfig.setGroupIds(groupIds);
            appkeyGroupConfigMapper.insertSelective(appkeyGroupConfig);
        }
        // The push runs after either branch and takes the appkey argument rather than the stored
        // value, so callers updating by id must still pass the appkey. fastjson serializes the
        // groupIds string as a JSON string value.
        Map<String,Object> propMap= Maps.newHashMap();
        propMap.put("appkey",appkey);
        prodPusher.pushToProd(ProdServiceNameEnum.GROUP_APPKEY_TICKET.getServiceName(),propMap, JSONArray.toJSONBytes(groupIds, SerializerFeature.EMPTY));
    }




}
