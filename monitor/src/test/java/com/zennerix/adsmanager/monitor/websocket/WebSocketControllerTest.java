/*
 * Checks that a text message sent over STOMP to the "/heartbeat" destination shows up in
 * WebSocketController's log. It attaches an in-memory logback appender to that class's logger and
 * lowers the logger to DEBUG. It then connects a STOMP client over a standard WebSocket to
 * "/websocket" on the server's port and sends a unique heartbeat. Finally it polls the captured
 * events for one whose formatted message is exactly that text. The finally block restores the
 * logger and stops the client before the assertion runs.
 */
package com.zennerix.adsmanager.monitor.websocket;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.zennerix.adsmanager.monitor.MonitorJobTest;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/**
 * A STOMP client connects to the monitor's endpoint and its heartbeat reaches WebSocketController.
 */
class WebSocketControllerTest extends MonitorJobTest {

    @LocalServerPort
    private int port;

    @Test
    void heartbeatReachesTheController() throws Exception {
        Logger logger = (Logger) LoggerFactory.getLogger(WebSocketController.class);
        ListAppender<ILoggingEvent> heard = new ListAppender<>();
        heard.start();
        logger.addAppender(heard);
        // Logback returns null here when the level is only inherited; setLevel(null) in finally
        // restores that state. DEBUG keeps a debug-level log line from being filtered out.
        Level level = logger.getLevel();
        logger.setLevel(Level.DEBUG);
        WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
        // Sends the String payload as a plain text frame body.
        client.setMessageConverter(new StringMessageConverter());
        String heartbeat = "heartbeat-" + newId();
        try {
            StompSession session = client.connect("ws://127.0.0.1:" + port + "/websocket", new StompSessionHandlerAdapter() { })
                    .get(10, TimeUnit.SECONDS);
            session.send("/heartbeat", heartbeat);
            // Polls at most 50 times at 100 ms, about 5 seconds, and stops early once a match
            // appears. A single check right after send could run before the server has handled the
            // frame.
            for (int i = 0; i < 50 && heard.list.stream().noneMatch(e -> heartbeat.equals(e.getFormattedMessage())); i++) {
                Thread.sleep(100);
            }
            session.disconnect();
        } finally {
            logger.detachAppender(heard);
            logger.setLevel(level);
            client.stop();
        }
        // Detaching does not clear heard.list, so the events captured earlier are still checked
        // here.
        assertTrue(heard.list.stream().anyMatch(e -> heartbeat.equals(e.getFormattedMessage())));
    }
}
