/*
 * Receives messages mapped to /heartbeat and only logs their text at debug level, sending no
 * reply.
 */
package com.zennerix.adsmanager.monitor.websocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.stereotype.Controller;

@Controller
public class WebSocketController {

    private static final Logger LOG = LoggerFactory.getLogger(WebSocketController.class);

    @MessageMapping("/heartbeat")
    public void heartbeat(String heartbeat) {
        LOG.debug("{}", heartbeat);
    }

}
