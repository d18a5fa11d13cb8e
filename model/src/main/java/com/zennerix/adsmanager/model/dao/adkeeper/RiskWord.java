/*
 * A risk keyword grouped under a tag name, with a Short status and the users who created and
 * modified it.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class RiskWord {
    /** Word in use. */
    public static final Short STATUS_OPEN = 1;

    private Long id;

    private String tagName;

    private String keyword;

    private Short status;

    private String createUser;

    private String modifyUser;
}
