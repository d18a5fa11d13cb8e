// Stand-in server (not the real thing): datapark's position test statistics, for
// DataparkMediaPositionTestPullerIntegration.
package com.zennerix.standin;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rows of position_test of one position (positionid) and grouping (searchtype), narrowed by
 * keywords (ticket id, name or province), shoptype and areatype when given.
 */
@RestController
public class DataparkMediaPositionTestStandin {

    @Autowired
    private Rows rows;

    @GetMapping("/position/test/report")
    public Map<String, Object> report(String keywords, String positionid, String searchtype, String shoptype,
                                      String areatype, String sortName, String sortType, Integer pageNum,
                                      Integer pageSize) {
        return Rows.ok(tests(keywords, positionid, searchtype, shoptype, areatype).sort(sortName, sortType)
                .page(pageNum, pageSize));
    }

    @GetMapping("/position/test/report/export")
    public Map<String, Object> export(String keywords, String positionid, String searchtype, String shoptype,
                                      String areatype, String sortName, String sortType) {
        return Rows.ok(tests(keywords, positionid, searchtype, shoptype, areatype).sort(sortName, sortType).list());
    }

    private Rows.Query tests(String keywords, String positionid, String searchtype, String shoptype, String areatype) {
        return rows.from("position_test").eq("positionid", positionid).eq("searchtype", searchtype)
                .eq("shopstype", shoptype).eq("areatype", areatype)
                .contains(keywords, "certificateId", "shopsname", "province");
    }
}
