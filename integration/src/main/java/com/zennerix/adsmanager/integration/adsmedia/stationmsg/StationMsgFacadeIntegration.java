/*
 * Sends an in-site message to a developer through the adsmedia Feign client and reduces the
 * envelope to a plain Boolean. Remote failure flags and exceptions are logged rather than thrown,
 * so in those cases the caller only sees false.
 */
package com.zennerix.adsmanager.integration.adsmedia.stationmsg;

import com.zennerix.adsmanager.integration.adsmedia.stationmsg.service.StationMsgFacadeService;
import com.zennerix.util.dto.ResultModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 媒体后台-站内信-用于给开发者发送消息的组件
 */
@Service
public class StationMsgFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(StationMsgFacadeIntegration.class);

    @Autowired
    private StationMsgFacadeService stationMsgFacadeService;


    /**
     * 给指定的开发者id发送站内消息
     *
     * @param sender     消息发送人
     * @param receiverId 消息的接收者id：即开发者id
     * @param subject    消息的主题
     * @param context    消息的内容
     * @return true-表示发送成功；false-表示发送失败
     */
    public Boolean send(String sender, Long receiverId, String subject, String context) {
        try {
            ResultModel<Boolean> resultModel = stationMsgFacadeService.send(sender, receiverId, subject, context);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            }
            // Reached when the remote side responded but flagged failure, as distinct from the
            // exception logged below.
            log.error("开发者后台异常，给开发者发送站内消息失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
        } catch (Exception e) {
            log.error("给开发者发送站内消息失败异常", e);
        }
        // Fallback for both failure paths; a successful envelope returns its own value instead,
        // which can itself be false.
        return false;
    }

}
