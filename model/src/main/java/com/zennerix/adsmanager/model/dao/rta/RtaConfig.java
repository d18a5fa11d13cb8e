/*
 * Lombok data holder for an rtaId with a Byte status, create and update times, and create and
 * update users.
 */
package com.zennerix.adsmanager.model.dao.rta;

import java.util.Date;

import lombok.Data;

@Data
public class RtaConfig {

    private Integer id;

    private String rtaId;

    private Byte status;

    private Date createTime;

    private Date updateTime;

    private String createUser;

    private String updateUser;
}
