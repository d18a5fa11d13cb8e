package com.zennerix.adsmanager.integration.adsmedia.validatecode.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 验证码管理服务
 */
@FeignClient(value = "adsmedia")
public interface ValidateCodeService {

    /**
     * 查询该手机号发送的验证码内容

     * @param phone 手机号
     * @return 发送的验证码内容
     */
    @RequestMapping(value = "/facade/validate/find", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    String findValidateCode(@RequestParam("phone") String phone);

}
