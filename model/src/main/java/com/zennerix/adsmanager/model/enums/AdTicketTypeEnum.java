package com.zennerix.adsmanager.model.enums;

/**
 * @Description 流量包类型
 */
public enum AdTicketTypeEnum {
}
