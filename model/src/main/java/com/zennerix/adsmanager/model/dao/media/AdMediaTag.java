/*
 * Lombok data holder pairing a tag string with region names and a list of Time ranges.
 */
package com.zennerix.adsmanager.model.dao.media;

import java.util.List;

import lombok.Data;

@Data
public class AdMediaTag {

    private String tag;

    private List<String> regions;

    private List<Time> times;
}
