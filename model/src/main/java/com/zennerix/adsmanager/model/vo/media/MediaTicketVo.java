/*
 * Lombok data holder for a media ticket row: id, ae, status, the pause reason and its display
 * form, the tag code and the parent first name.
 */
package com.zennerix.adsmanager.model.vo.media;

import java.io.Serializable;

import lombok.Data;

@Data
public class MediaTicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String parentFirstName;

    private String pauseReasonShow;

    private Long id;

    private String ae;

    private String status;

    private String pauseReason;

    private String tagCode;
}
