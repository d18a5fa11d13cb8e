package com.zennerix.adsmanager.facade.constant;

/**
 * 该类只允许存放常量
 * 
 *
 */
public class Constants {
	/**
	 * 服务名称
	 */
	public static final String SERVER_NAME = "ADSMANAGER";
	/**
     * yes/no
     */
    public static final Integer YES = 1;
}
