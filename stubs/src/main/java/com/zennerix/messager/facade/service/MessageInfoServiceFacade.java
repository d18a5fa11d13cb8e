// Stand-in for the maker's messager client library (not available here): only what this project calls.
package com.zennerix.messager.facade.service;

import com.zennerix.messager.facade.bo.PageBO;
import com.zennerix.messager.facade.dto.MessageInfoDTO;
import com.zennerix.messager.facade.vo.MessageInfoListVO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The message centre service (remote, Feign client "messager").
 */
@FeignClient(name = "messager", contextId = "messageInfoServiceFacade")
public interface MessageInfoServiceFacade {

    @RequestMapping(value = "/facade/message/list", method = RequestMethod.GET)
    PageBO<MessageInfoListVO> messageList(@RequestParam(name = "channelId") Long channelId,
                                          @RequestParam(name = "channel") Integer channel,
                                          @RequestParam(name = "readFlag", required = false) Integer readFlag,
                                          @RequestParam(name = "sender", required = false) Integer sender,
                                          @RequestParam(name = "channelName", required = false) String channelName,
                                          @RequestParam(name = "pageNum") Integer pageNum,
                                          @RequestParam(name = "pageSize") Integer pageSize);

    @RequestMapping(value = "/facade/message/operate", method = RequestMethod.POST)
    Boolean messageOperate(@RequestParam(name = "messageId") Long messageId,
                           @RequestParam(name = "operateType") Integer operateType,
                           @RequestParam(name = "channel") Integer channel,
                           @RequestParam(name = "subjectId") Long subjectId);

    @RequestMapping(value = "/facade/message/unread", method = RequestMethod.GET)
    Integer getUnReadNum(@RequestParam(name = "channelId") Long channelId,
                         @RequestParam(name = "channel") Integer channel);

    @RequestMapping(value = "/facade/message/push", method = RequestMethod.POST)
    Boolean pushMessage(@RequestBody MessageInfoDTO param);
}
