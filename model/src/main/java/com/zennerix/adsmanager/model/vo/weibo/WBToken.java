/*
 * Holds token fields, all as strings. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString.
 */
package com.zennerix.adsmanager.model.vo.weibo;

import lombok.Data;

import java.io.Serializable;

@Data
public class WBToken implements Serializable {
	private static final long serialVersionUID = 825589819234336477L;
	private String access_token ;
    private String expires_in ;
    private String refresh_token ;
    private String refresh_expires_in ;
    private String token_type ;
    private String exDate ;
    private String refreshExDate ;
	
}
