package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.report.InfoAppMsg;

import java.util.List;

/**
 * findInfoAppByAppkeys takes the appkeys as one StringBuffer, not a list.
 */
public interface InfoAppMsgService {

    /**
     * 根据请求参数,查询appkey
     * @param adCompany
     * @param keyword
     * @return
     */
    List<InfoAppMsg> findAllAppkeys(String adCompany,String keyword);

    /**
     * 根据请求参数,查询appkey
     * @param infoAppkeys
     * @return
     */
    List<InfoAppMsg> findInfoAppByAppkeys(StringBuffer infoAppkeys);
}
