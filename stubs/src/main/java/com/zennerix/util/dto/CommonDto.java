// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util.dto;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;

/**
 * Common query fields: paging, time range, keywords and sorting.
 * The time range is kept as dates; callers set it either as a Date or as text in the form
 * yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd).
 */
@Data
public class CommonDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNum = 1;

    private Integer pageSize = 20;

    private Date startTime;

    private Date endTime;

    private String keywords;

    private String orderParam;

    private String orderType;

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = parse(startTime);
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = parse(endTime);
    }

    private static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(t);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + text, e);
        }
    }
}
