package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdTicket {
    /** Marker in the user name of tickets created by CPC advertisers. */
    public static final String CPC_ADVERTISER = "cpc_advertiser";

    /**
     * Ticket type (column type). 1 (normals), 7/8 (inspire video), 12 (activity) and 13 (direct) are
     * the codes the services use; 5 and 6 are the two types the advertiser audit leaves out.
     */
    public enum AdTicketType {
        TYPE_NORMALS((short) 1),
        TYPE_STANDBYS((short) 2),
        TYPE_COUPON((short) 3),
        TYPE_ENCOURAGE((short) 4),
        TYPE_ADX_DIRECT((short) 5),
        TYPE_ADX_INTERACT((short) 6),
        TYPE_INSPIRE_VIDEO((short) 7),
        TYPE_INSPIRE_VIDEO_STANDBYS((short) 8),
        TYPE_DSP((short) 9),
        TYPE_RTA((short) 10),
        TYPE_PUSH((short) 11),
        TYPE_ACTIVITY((short) 12),
        TYPE_DIRECT((short) 13);

        private final short type;

        AdTicketType(short type) {
            this.type = type;
        }

        public short getType() {
            return type;
        }

        /** The type with this code, or null. */
        public static AdTicketType getByType(Short type) {
            if (type == null) {
                return null;
            }
            for (AdTicketType t : values()) {
                if (t.type == type) {
                    return t;
                }
            }
            return null;
        }

        /** ADX ticket: direct or interact. */
        public static boolean isAdx(Short type) {
            AdTicketType t = getByType(type);
            return t == TYPE_ADX_DIRECT || t == TYPE_ADX_INTERACT;
        }

        public static boolean isNotAdx(Short type) {
            return !isAdx(type);
        }

        /** Ticket that carries its ADX settings in the app extension: activity or direct. */
        public static boolean isNewAdx(Short type) {
            AdTicketType t = getByType(type);
            return t == TYPE_ACTIVITY || t == TYPE_DIRECT;
        }
    }

    private Long id;

    private String name;

    private Short type;

    private Short status;

    private Short lastStatus;

    private Integer pauseReason;

    private String refuseReason;

    private Long advertiser;

    private String ae;

    private String url;

    private String domainCode;

    private Long groupId;

    private Long rightsId;

    private Integer ticketActivityMatchTag;

    private Long flowPackageOfferConfId;

    private Short settleType;

    private Integer price;

    private Long budgetDaily;

    private Integer standaloneCost;

    private Date validStartDate;

    private Date validEndDate;

    private String assetSize;

    private Short assetsSelectType;

    private String apps;

    private String positionSceneConfig;

    private String rtbAppKey;

    private Short targetConvType;

    private Short algoTarget;

    private Short deduplicateValidClick;

    private Short isSupportWechat;

    private Short isEffectMonitor;

    private Integer userGradePassScore;

    private String createUser;

    private String modifyUser;

    private Date modifyTime;

    private Long ticketId;
}
