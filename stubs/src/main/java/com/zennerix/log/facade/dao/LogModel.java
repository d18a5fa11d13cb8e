// Stand-in for the maker's log client library (not available here): only what this project calls.
package com.zennerix.log.facade.dao;

import java.util.Date;

import lombok.Data;

/**
 * 操作日志
 */
@Data
public class LogModel {

    private String userName;

    private String userAccount;

    private String parentAccount;

    private String content;

    private String adticketId;

    private String ip;

    /**
     * 日志时间
     */
    private Date dateTime;

    public static class Builder {

        private final LogModel model = new LogModel();

        public Builder userName(String userName) {
            model.setUserName(userName);
            return this;
        }

        public Builder userAccount(String userAccount) {
            model.setUserAccount(userAccount);
            return this;
        }

        public Builder parentAccount(String parentAccount) {
            model.setParentAccount(parentAccount);
            return this;
        }

        public Builder content(String content) {
            model.setContent(content);
            return this;
        }

        public Builder adticketId(String adticketId) {
            model.setAdticketId(adticketId);
            return this;
        }

        public Builder ip(String ip) {
            model.setIp(ip);
            return this;
        }

        public LogModel build() {
            return model;
        }
    }
}
