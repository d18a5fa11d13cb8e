/*
 * RTB CVR control state: an enable code and filtered, plus and success counts as Longs.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RtbCvrControlVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer enable;

    private Long filterCount;

    private Long plusCount;

    private Long successCount;
}
