// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.positiontest;

import lombok.Data;

/**
 * 媒体测试数据 (copied by property name into the project's PositionTestBy* export rows)
 */
@Data
public class PositionTestByTicket {

    private String number;

    private Long certificateId;

    private String shopsname;

    private String shopstype;

    private String positionid;

    private Integer clickPv;

    private Integer openPv;

    private Integer validClick;

    private Double validClickRate;

    private Double conversion;

    private Double openPvArpu;

    private Double clickArpu;

    private Long consume;

    private String province;

    private String appos;

    private String paymentScene;
}
