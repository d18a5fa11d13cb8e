/*
 * Serializable Lombok class with no instance fields, only its serialVersionUID.
 */
package com.zennerix.adsmanager.model.dao.popup;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdPopup implements Serializable {

    private static final long serialVersionUID = 1L;
}
