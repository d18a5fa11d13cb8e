/*
 * Serializable holder that links a tag code to a ticket id, together with a full name string and a
 * full code path. Unlike the trimming setters in the other beans in this package, these setters
 * store strings exactly as passed, whitespace included.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.io.Serializable;

/*
标签配置
 */
public class AdTicketTagConfDO implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible edits; changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -1479671120297414560L;

    private Long id;

    private Long ticketId;

    private String tagCode;

    private String fullNameStr;

    private String fullCodePath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getFullNameStr() {
        return fullNameStr;
    }

    public void setFullNameStr(String fullNameStr) {
        this.fullNameStr = fullNameStr;
    }

    public String getFullCodePath() {
        return fullCodePath;
    }

    public void setFullCodePath(String fullCodePath) {
        this.fullCodePath = fullCodePath;
    }
}
