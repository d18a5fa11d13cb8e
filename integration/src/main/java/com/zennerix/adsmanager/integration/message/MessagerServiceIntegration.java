/*
 * Wraps the message-center Feign facade: each method passes its arguments unchanged to
 * MessageInfoServiceFacade and turns any exception into a fallback value instead of throwing. The
 * fallbacks are an empty PageBO, Boolean.FALSE, 0 and false, so a caller cannot tell a failed
 * remote call from an empty or negative answer except through the error log. @EnableFeignClients
 * points Feign scanning at the facade package so the injected field is backed by a client proxy.
 */
package com.zennerix.adsmanager.integration.message;

import com.zennerix.messager.facade.bo.PageBO;
import com.zennerix.messager.facade.dto.MessageInfoDTO;
import com.zennerix.messager.facade.service.MessageInfoServiceFacade;
import com.zennerix.messager.facade.vo.MessageInfoListVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.stereotype.Component;

/**
 * 消息中心服务的Feign调用
 */
@Component
@EnableFeignClients(value = "com.zennerix.messager.facade")
public class MessagerServiceIntegration {
    private static final Logger log = LoggerFactory.getLogger(MessagerServiceIntegration.class);

    @Autowired
    private MessageInfoServiceFacade messageInfoServiceFacade;


    /**
     *  获取消息列表
     * @param channelId 账户ID（渠道ID）
     * @param channel   账户渠道
     * @param readFlag  读取类型
     * @param pageNum   当前页数
     * @param pageSize  每页数量
     * @return PageBO<MessageInfoListVO>
     */
    public PageBO<MessageInfoListVO> messageList(Long channelId,
            final Integer channel, Integer readFlag, final Integer sender, String channelName,
            final Integer pageNum, final Integer pageSize) {
        // Any exception, including a network failure, is logged with its stack trace and replaced
        // by an empty PageBO from the no-arg constructor.
        try {
        	return messageInfoServiceFacade.messageList(channelId, channel, readFlag, sender, channelName, pageNum,
                    pageSize);
		} catch (Exception e) {
			log.error("调用消息中心获取消息列表异常！！",e);
			return new PageBO<>();
		}
        
    }

    /**
     * 消息状态 操作
     * @param messageId     消息ID
     * @param operateType   操作类型
     * @param channel       账户渠道
     * @param subjectId     渠道ID
     * @return Boolean
     */
    public Boolean messageOperate(final Long messageId,final Integer operateType,
    		final Integer channel, final Long subjectId){
        // The guard skips building the varargs array when debug logging is off.
        if(log.isDebugEnabled()){
            log.debug("messageId : {},operateType : {},channel : {},subjectId : {}",messageId,operateType,channel,subjectId);
        }
        try {
			// A FALSE result can mean either a failed call or FALSE returned by the facade itself.
			return messageInfoServiceFacade.messageOperate(messageId, operateType,channel, subjectId);
		} catch (Exception e) {
			log.error("调用消息中心获取消息列表异常！！");
			return Boolean.FALSE;
		}
    }

    /**
     *   获取未读消息数量:
     * @param channelId
     * @param channel
     * @return Integer
     */
    public Integer getUnreadNum(final Long channelId,final Integer channel){
        if(log.isDebugEnabled()){
            log.debug("channelId : {},channel : {}",channelId,channel);
        }
        try {
			// A failed call returns 0, which looks the same as having no unread messages.
			return messageInfoServiceFacade.getUnReadNum(channelId,channel);
		} catch (Exception e) {
			log.error("调用消息中心获取消息列表异常！！");
			return 0;
		}
    }

    /**
     *  推送消息
     * @param param MessageInfoDTO
     * @return boolean
     */
    public boolean pushMessage(MessageInfoDTO param){
        if(log.isDebugEnabled()){
            log.debug("param : {}",param);
        }
        try {
			// Any exception yields Boolean.FALSE, which unboxes to false for the primitive return
			// type.
			return messageInfoServiceFacade.pushMessage(param);
		} catch (Exception e) {
			log.error("调用消息中心推送消息失败！！");
			return Boolean.FALSE;
		}
    }

}
