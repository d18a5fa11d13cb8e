/*
 * Base for request DTOs, giving each subclass an auth header with Lombok accessors.
 */
package com.zennerix.adsmanager.model.dto.bes;

import lombok.Data;

import java.io.Serializable;

@Data
public class BesBaseRequest<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private AuthHeader authHeader;


}
