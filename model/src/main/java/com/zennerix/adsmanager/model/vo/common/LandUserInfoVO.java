/*
 * Lombok data holder for one landing-page user record: the ticket id and name, the user's name,
 * phone, age range and occupation, the submit time, and the media, business and position names.
 */
package com.zennerix.adsmanager.model.vo.common;

import java.io.Serializable;

import lombok.Data;

@Data
public class LandUserInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long ticketId;

    private String userName;

    private String userPhone;

    private String submitTime;

    private String mediaName;

    private String businessName;

    private String positionIdCodeName;

    private String occupation;

    private String userAgeRange;

    private String businessId;

    private String ticketName;
}
