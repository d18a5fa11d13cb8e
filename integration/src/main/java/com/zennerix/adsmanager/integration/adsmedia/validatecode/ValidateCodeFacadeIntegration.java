/*
 * Looks up the verification code sent to a phone number by delegating to the adsmedia Feign
 * client. Nothing here checks the result or catches exceptions, so a failing remote call reaches
 * the caller unchanged.
 */
package com.zennerix.adsmanager.integration.adsmedia.validatecode;

import com.zennerix.adsmanager.integration.adsmedia.validatecode.service.ValidateCodeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 验证码管理服务-集成组件
 */
@Service
public class ValidateCodeFacadeIntegration {


    private static final Logger log = LoggerFactory.getLogger(ValidateCodeFacadeIntegration.class);

    @Autowired
    private ValidateCodeService validateCodeService;


    /**
     * 查询该手机号发送的验证码内容

     * @param phone 手机号
     * @return 发送的验证码内容
     */
    public String findValidateCode(String phone) {
        // The code comes back as a bare string, not wrapped in a ResultModel like the other
        // adsmedia calls.
        String validateCode = validateCodeService.findValidateCode(phone);
        return validateCode;
    }


}
