package com.zennerix.adsmanager.integration.adsmedia.stationmsg.service;

import com.zennerix.util.dto.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 媒体后台-站内信-用于给开发者发送消息的组件
 */
@FeignClient(name = "adsmedia")
public interface StationMsgFacadeService {
    /**
     * 给指定的开发者id发送站内消息
     *
     * @param sender     消息发送人
     * @param receiverId 消息的接收者id：即开发者id
     * @param subject    消息的主题
     * @param context    消息的内容
     * @return true-表示发送成功；false-表示发送失败
     */
    @RequestMapping(value = "/facade/stationMsg/send", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> send(@RequestParam(name = "sender") String sender, @RequestParam(name = "receiverId") Long receiverId, @RequestParam(name = "subject") String subject,
                              @RequestParam(name = "context") String context);


}
