/*
 * Plain serializable bean that pairs a ticket id with one landing page's id, name and url, through
 * hand-written getters and setters that store values as given.
 */
package com.zennerix.adsmanager.facade.model.ticket;

import java.io.Serializable;

public class TicketLandPageVO implements Serializable {
    /**
     * Fixed stream version, so serialized instances stay readable while the fields stay
     * compatible; changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 720632119069996278L;

    private Long ticketId;

    private Long landpageId;

    private String landpageName;

    private String url;

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public Long getLandpageId() {
        return landpageId;
    }

    public void setLandpageId(Long landpageId) {
        this.landpageId = landpageId;
    }

    public String getLandpageName() {
        return landpageName;
    }

    public void setLandpageName(String landpageName) {
        this.landpageName = landpageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
