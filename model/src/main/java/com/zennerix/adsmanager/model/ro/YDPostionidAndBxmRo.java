/*
 * Lombok @Data bean holding ticket, assets and ydPositionId strings plus a Short ticketType.
 */
package com.zennerix.adsmanager.model.ro;

import lombok.Data;

@Data
public class YDPostionidAndBxmRo {

    private String ticketId;

    private String assetsId;

    private String ydPositionId;

    private Short ticketType;
}
