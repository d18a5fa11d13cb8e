/*
 * Lombok data holder tying a position id to a tag and that tag's region names.
 */
package com.zennerix.adsmanager.model.dao.media;

import java.util.List;

import lombok.Data;

@Data
public class OldTagMsg {

    private String positionId;

    private String tag;

    private List<String> regions;
}
