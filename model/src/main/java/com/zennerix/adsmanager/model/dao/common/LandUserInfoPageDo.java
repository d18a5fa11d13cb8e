/*
 * Holds one page row of user-submitted details, such as name, phone, age range, identification and
 * free-form info, tied to its ticket, media and business; Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.zennerix.adsmanager.model.dao.common;

import java.io.Serializable;

import lombok.Data;

@Data
public class LandUserInfoPageDo implements Serializable {

    /**
     * Fixed so that serialized rows stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -5706583630657966726L;
    private String appkey;
    private Long ticketId;
    private String ticketName;
    private String mediaName;
    private String businessName;
    private String businessId;
    private String appEntranceId;
    private String userName;
    private String userPhone;
    private Integer userAgeRange;
    private String identification;
    private String info;
    private String submitTime;
}
