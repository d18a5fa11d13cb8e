/*
 * Lombok data holder for a test row: the media and position names, the position id, the ticket id
 * as a String, and rtion.
 */
package com.zennerix.adsmanager.model.vo.media;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdMediaTestVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mediaName;

    private String positionName;

    private String positionId;

    private String ticketId;

    private String rtion;
}
