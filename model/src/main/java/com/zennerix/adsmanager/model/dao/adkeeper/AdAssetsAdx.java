/*
 * ADX creative row tied to a ticket and its ADX record, carrying position details, show and click
 * URLs, creative texts and media, video tracking URLs, a status and a separate
 * meituanReviewStatus. The nested enum and the two constants hold the known codes for those two
 * status fields.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdAssetsAdx {
    /** Meituan review of the ADX creative: waiting. */
    public static final Short MEITUAN_REVIEW_WAIT = 1;

    /** Meituan review of the ADX creative: passed. */
    public static final Short MEITUAN_REVIEW_PASS = 2;

    /** Status of an ADX creative. */
    public enum AdAssetsAdxStatus {
        STATUS_AUDIT_PASS((short) 2);

        private final short status;

        AdAssetsAdxStatus(short status) {
            this.status = status;
        }

        /**
         * Boxes the primitive code into a Short, matching the type of the status field, so it can
         * be passed straight to setStatus or compared with equals.
         */
        public Short getStatus() {
            return status;
        }
    }

    private Long id;

    private Long adTicketId;

    private Long adTicketAdxId;

    private String positionId;

    private Short positionType;

    private String positionTypeDesc;

    private String showUrl;

    private String clickUrl;

    private String creativeName;

    private String creativeIcon;

    private String creativeTitle;

    private String creativeContent;

    private String creativePicture;

    private String creativeCover;

    private String creativeVideo;

    private String videoPlayStartUrl;

    private String videoPlayEndUrl;

    private Short status;

    private Short meituanReviewStatus;
}
