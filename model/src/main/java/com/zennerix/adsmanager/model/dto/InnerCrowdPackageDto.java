/*
 * Serializable holder whose single field is a user name, sent with an internal crowd package
 * action.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 内部人群包；userName 为操作人
 */
@Data
public class InnerCrowdPackageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
}
