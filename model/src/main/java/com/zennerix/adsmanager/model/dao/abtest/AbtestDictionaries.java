/*
 * Row mapping an Integer algorithm code to its name, with creator, modifier and their times;
 * Lombok supplies accessors, equals and toString.
 */
package com.zennerix.adsmanager.model.dao.abtest;

import java.util.Date;

import lombok.Data;

@Data
public class AbtestDictionaries {

    private Integer id;

    private Integer algorithmCode;

    private String algorithmName;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
