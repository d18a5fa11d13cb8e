/*
 * Row tying a scene code to a position id, with an isAllPosition Short flag, a JSON payload kept
 * as text, a status and modify audit fields.
 */
package com.zennerix.adsmanager.model.dao.abtest;

import java.util.Date;

import lombok.Data;

@Data
public class AbtestSceneTest {

    private Integer id;

    private Integer sceneCode;

    private String positionId;

    private Short isAllPosition;

    private String json;

    private Short status;

    private String modifyUser;

    private Date modifyTime;
}
