/*
 * Row for an A/B test scene keyed by an Integer scene code; its default algorithm code is held as
 * a String, unlike AbtestDictionaries' Integer code.
 */
package com.zennerix.adsmanager.model.dao.abtest;

import java.util.Date;

import lombok.Data;

@Data
public class AbtestScene {

    private Integer sceneCode;

    private String sceneName;

    private String defaultAlgorithmCode;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
