package com.zennerix.adsmanager.service.adsmedia;

import com.zennerix.adsmanager.model.vo.ProvideLastLoginIpVo;

import java.util.List;

/**
 * Edits provider ownership (MJ/BD) and tags, and looks up the last login IP. Setters report
 * failure by throwing.
 */
public interface ProviderService {

    /**
     * 设置MJ操作
     * @param providerId
     * @param mjCode
     * @param modifier
     * @return
     */
    Boolean setMj(Long providerId, String mjCode, String modifier);


    /**
     * 获取上次登录ip信息
     * @param appKey
     * @return
     */
    List<ProvideLastLoginIpVo> getProvideLastLoginIpInfo(String appKey);


    /**
     * 设置MJ和BD
     * @param providerId
     * @param mjCode
     * @param bdCode
     * @return
     */
    Boolean setMjAndBd(Long providerId, String mjCode, String bdCode, String username);

    /**
     * 设置开发者标签信息
     * @param providerId
     * @param tags
     * @param username
     * @return
     */
    Boolean setTags(Long providerId, String tags, String username);
}
