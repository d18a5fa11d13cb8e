// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.alarm.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 报警计数查询条件
 */
@Data
@NoArgsConstructor
public class AlarmCountDto {

    private String collectionName;

    private String field;

    private String appkey;

    private String business;

    private int startNum;

    private int endNum;

    private String startTime;

    public AlarmCountDto(String collectionName, String field, String appkey, String business, int startNum, int endNum) {
        this.collectionName = collectionName;
        this.field = field;
        this.appkey = appkey;
        this.business = business;
        this.startNum = startNum;
        this.endNum = endNum;
    }
}
