/*
 * Stores each user's current socket session id in Redis under a key built from the username, so
 * that alarm notifications can be pushed to that user. Registering again for the same user
 * overwrites the stored id, and a lookup finds null when no id is stored.
 */
package com.zennerix.adsmanager.service.alarm;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * SocketSessionRegistry
 *
 */
@Service
public class SocketSessionRegistry {

    /**
     * The %s is filled with the username, so each user gets exactly one key.
     */
    public static final String USER_SESSION_KEY = "ADS:USER_SESSION:%s";

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Register the given user session id.
     *
     * @param user a user
     */
    public void registerSessionId(String user, String sessionId) {
        Assert.notNull(user, "User must not be null");
        Assert.notNull(sessionId, "Session ID must not be null");
        // The value is written with no expiry, so the id stays until the same user registers a new
        // one.
        stringRedisTemplate.opsForValue().set(String.format(USER_SESSION_KEY, user),sessionId);
    }

    /**
     * Return the session id for specific user.
     */
    public String getSessionId(String user) {
        return stringRedisTemplate.opsForValue().get(String.format(USER_SESSION_KEY, user));
    }


}
