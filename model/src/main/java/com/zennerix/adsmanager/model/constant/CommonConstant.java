package com.zennerix.adsmanager.model.constant;

import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.utils.KeyBuilder;

/**
 * Shared constants: operation source and kind, ticket settle types, open flags and a few Redis hash
 * keys.
 */
public class CommonConstant {

    /**
     * Hash of Weibo app id by media appKey.
     */
    public static KeyGenerator getWeiboAppId() {
        return () -> KeyBuilder.build("AD", "WEIBO", "APPID");
    }

    /**
     * Hash of Weibo token by Weibo app id.
     */
    public static KeyGenerator wbToken() {
        return () -> KeyBuilder.build("AD", "WEIBO", "TOKEN");
    }

    /**
     * Hash of domain code by position id (域名校验).
     */
    public static KeyGenerator getKeyGeneratorByPositionDomainiCode() {
        return () -> KeyBuilder.build("AD", "POSITION", "DOMAIN", "CODE");
    }

    /**
     * Where an operation comes from and what kind it is.
     */
    public static class Opera {

        public enum Platform {
            ADSMANAGER,
            ADVERTISER
        }

        public enum Method {
            ADD,
            EDIT;

            public static boolean isEdit(Method method) {
                return EDIT == method;
            }
        }
    }

    /**
     * Ticket settle types, as stored in the ticket's settleType: 1 CPC, 2 CPA (budget is a count,
     * not money), 4 CPM.
     */
    public static class TicketSettleType {

        public static final Short CPC = 1;

        public static final Short CPA = 2;

        public static final Short CPM = 4;
    }

    /**
     * Settle type codes with the names written to the ticket's change log.
     */
    public enum SettleTypeEnum {
        CPC((short) 1, "CPC"),
        CPA((short) 2, "CPA"),
        OCPC((short) 3, "OCPC"),
        CPM((short) 4, "CPM"),
        OCPR((short) 5, "OCPR");

        private final Short settleType;
        private final String name;

        SettleTypeEnum(Short settleType, String name) {
            this.settleType = settleType;
            this.name = name;
        }

        public Short getSettleType() {
            return settleType;
        }

        public String getName() {
            return name;
        }

        /**
         * Name of the given settle type, or null for an unknown one.
         */
        public static String getNameBySettleType(Short settleType) {
            for (SettleTypeEnum value : values()) {
                if (value.settleType.equals(settleType)) {
                    return value.name;
                }
            }
            return null;
        }

        public static boolean isOcpr(Short settleType) {
            return OCPR.settleType.equals(settleType);
        }
    }

    /**
     * Switch values: 1 open, 0 closed.
     */
    public static class OpenFlag {

        public static final Integer OPEN_YES = 1;

        public static final Integer OPEN_NO = 0;
    }
}
