/*
 * Lombok data holder for a tag with a set of region strings and a set of integer times; the sets
 * drop duplicate entries.
 */
package com.zennerix.adsmanager.model.vo.media;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class AdMediaTagMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;

    private Set<String> regions;

    private Set<Integer> times;
}
