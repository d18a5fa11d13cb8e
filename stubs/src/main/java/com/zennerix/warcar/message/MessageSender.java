// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.message;

import com.zennerix.warcar.MessageException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends notices to people (DingTalk and the like). This stand-in sends nothing: it logs what
 * would be sent.
 */
public class MessageSender {

    private static final Logger LOG = LoggerFactory.getLogger(MessageSender.class);

    public void send2(Message message) throws MessageException {
        LOG.info("[notice, not sent] tos={}, content={}", message.getTos(), message.getContent());
    }
}
