/*
 * Both lookups read Redis database 13 through RedisClient. The token itself is the key for
 * verifyAccessToken, and testOnOff reads the fixed key AD:AUTH:AUTH. Any exception is logged with
 * its message and turned into null, so a failed read also yields null.
 */
package com.zennerix.adsmanager.service.auth.impl;

import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.service.auth.ValidationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValidationServiceImpl implements ValidationService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidationService.class);

    /**
     * Database index shared by both lookups.
     */
    private final int dbIndex = 13;

    @Autowired
    private RedisClient redisClient;

    /**
     *验证AccessToken是否有效
     */
    @Override
    public Object verifyAccessToken(String token) {
        try {
            return redisClient.get(dbIndex, token);
        }catch (Exception e){
            LOGGER.error("权限校验失败token:"+token+e.getMessage(),e);
            return null;
        }
    }
    @Override
    public Object testOnOff() {
        try {
            return redisClient.get(dbIndex, "AD:AUTH:AUTH");
        }catch (Exception e){
            LOGGER.error("权限校验失败token:"+e.getMessage(),e);
            return null;
        }
    }
}
