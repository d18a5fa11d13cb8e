/*
 * Contract for checking an access token and reading one fixed stored value.
 */
package com.zennerix.adsmanager.service.auth;

public interface ValidationService {
    Object verifyAccessToken(String token);
    Object testOnOff();
}
