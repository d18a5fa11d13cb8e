// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.message;

import java.util.HashMap;
import java.util.Map;

import com.zennerix.warcar.MessageException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * Sends notices to people: each is posted as a DingTalk robot text message (tos as its at-list) to
 * the robot route of the host in the setting dingtalk.robot-host.
 */
public class MessageSender {

    private static final Logger LOG = LoggerFactory.getLogger(MessageSender.class);

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${dingtalk.robot-host}")
    private String robotHost;

    public void send2(Message message) throws MessageException {
        Map<String, Object> text = new HashMap<>();
        text.put("content", message.getContent());
        Map<String, Object> at = new HashMap<>();
        at.put("atMobiles", message.getTos());
        at.put("isAtAll", false);
        Map<String, Object> body = new HashMap<>();
        body.put("msgtype", "text");
        body.put("text", text);
        body.put("at", at);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            LOG.info("notice sent: {}, result={}", message.getContent(),
                    restTemplate.postForObject(robotHost + "/robot/send", new HttpEntity<>(body, headers), String.class));
        } catch (Exception e) {
            throw new MessageException("notice not sent: " + e.getMessage());
        }
    }
}
