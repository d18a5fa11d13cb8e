/*
 * Provider maintenance calls plus a last-login-IP check. The setters forward MJ, BD and tag
 * changes to the provider facade and turn a false or null outcome into a BusinessException.
 * getProvideLastLoginIpInfo reads the app's last login IP from the facade and POSTs it to an
 * IP-check HTTP service at the configured host and port. It maps the JSON data array to
 * ProvideLastLoginIpVo objects and returns an empty list when there is no IP, the call fails or
 * the service reports no success. main sends one such request to a fixed address and prints the
 * outcome.
 */
package com.zennerix.adsmanager.service.adsmedia.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.configures.IPCheckConfiguration;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.getui.utils.HttpUtils;
import com.zennerix.adsmanager.model.vo.ProvideLastLoginIpVo;
import com.zennerix.adsmanager.service.adsmedia.ProviderService;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProviderServiceImpl implements ProviderService {
    private static final Logger log = LoggerFactory.getLogger(ProviderServiceImpl.class);

    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;

    @Autowired
    private IPCheckConfiguration ipCheckConfiguration;

    @Override
    public Boolean setMj(Long providerId, String mjCode, String modifier) {
        boolean result = providerFacadeIntegration.setMj(providerId, mjCode, modifier);
        // Only a true result returns; false throws, so callers never receive false.
        if(!result){
            throw new BusinessException("设置失败！");
        }
        return true;
    }

    @Override
    public List<ProvideLastLoginIpVo> getProvideLastLoginIpInfo(String appKey) {
        // The URL ends in "ip=" so the IP found by the lookup below can be appended. It is
        // appended as stored, without URL encoding.
        String requestUrl = "http://"+ipCheckConfiguration.getIp()+":"+ipCheckConfiguration.getPort()+"/credit/ads/selectIpAndCheckAppkey?ip=";
        String ip = null;
        log.info("ip:{},port:{}", ipCheckConfiguration.getIp(), ipCheckConfiguration.getPort());
        ProviderAppAdRO providerAppInfoByAppKey = providerFacadeIntegration.getProviderAppInfoByAppKey(appKey);
        ip = providerAppInfoByAppKey.getLastLoginIp();
        // With no stored IP there is nothing to check, so an empty list is returned without any
        // HTTP request.
        if (StringUtils.isBlank(ip)) {
            return Collections.emptyList();
        }
        requestUrl = requestUrl + ip;
        CloseableHttpClient httpClient = HttpUtils.CreatHttpClient();
        // Timeouts are in milliseconds: 5000 to connect, 2000 to get a pooled connection and 5000
        // between data packets. A timeout surfaces as an IOException and ends in the empty list.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5000).setConnectionRequestTimeout(2000).setSocketTimeout(5000).build();
        HttpPost httpPost = new HttpPost(requestUrl);
        httpPost.setConfig(requestConfig);
        // The request carries no body; the IP travels only in the query string.
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        CloseableHttpResponse httpResp = null;
        try {
            httpResp = httpClient.execute(httpPost);
            String result = EntityUtils.toString(httpResp.getEntity());
            JSONObject jsonObject = JSONObject.parseObject(result);
            // A missing "success" flag counts as false. Only when it is true is "data" read as a list.
            if (Boolean.TRUE.equals(jsonObject.getBoolean("success"))) {
                JSONArray data = jsonObject.getJSONArray("data");
                // The data array is serialised back to text and parsed into typed objects.
                List<ProvideLastLoginIpVo> list = JSONObject.parseArray(data.toJSONString(), ProvideLastLoginIpVo.class);

                return list;
            }
        } catch (IOException e) {
            // IO failures are printed, not rethrown, and fall through to the empty list at the
            // end.
            e.printStackTrace();
        } finally {
            // Once execute has returned, the response is closed on every path, including the early
            // return of the parsed list.
            if (httpResp != null) {
                try {
                    httpResp.close();
                    httpResp = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Collections.emptyList();
    }

    @Override
    public Boolean setMjAndBd(Long providerId, String mjCode, String bdCode, String username) {
        // Tags go in as null while MJ and BD carry values; setTags below passes the reverse. A
        // null result counts as failure, the same as false.
        Boolean result = providerFacadeIntegration.updateProviceBasic(providerId, mjCode, bdCode, null, username);
        if(result!=null && result){
            return true;
        }
        throw new BusinessException("设置失败！");
    }

    @Override
    public Boolean setTags(Long providerId, String tags, String username) {
        // MJ and BD go in as null and only tags carry a value. Any outcome other than true throws.
        Boolean result = providerFacadeIntegration.updateProviceBasic(providerId, null, null, tags, username);
        if(result!=null && result){
            return true;
        }
        throw new BusinessException("设置失败！");
    }

    /**
     * Manual check of the IP service: sends one POST to a fixed address with default client
     * settings, then prints the raw body, the re-serialised JSON and the parsed list.
     */
    public static void main(String[] args){
        String requestUrl = "http://ipcheck.example:17861/credit/ads/selectIpAndCheckAppkey?ip=203.0.113.10";
        CloseableHttpClient httpClient = HttpUtils.CreatHttpClient();
        HttpPost httpPost = new HttpPost(requestUrl);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        CloseableHttpResponse httpResp = null;
        try {
            httpResp = httpClient.execute(httpPost);
            String result = EntityUtils.toString(httpResp.getEntity());
            System.out.println(result);
            JSONObject jsonObject = JSONObject.parseObject(result);
            System.out.println(jsonObject.toJSONString());
            if (jsonObject.getBoolean("success")) {
                JSONArray data = jsonObject.getJSONArray("data");
                List<ProvideLastLoginIpVo> list = JSONObject.parseArray(data.toJSONString(), ProvideLastLoginIpVo.class);
                System.out.println(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
