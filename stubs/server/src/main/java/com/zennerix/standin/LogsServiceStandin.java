// Stand-in server (not the real thing): the log service's operation logs (LogsService), from the table log_model.
package com.zennerix.standin;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Operation logs of a collection, filtered by ticket and time [startDateTime, endDateTime) in
 * milliseconds, oldest first, one page as asked.
 */
@RestController
public class LogsServiceStandin {

    @Autowired
    private Rows rows;

    @PostMapping("/facade/logs/find")
    public Map<String, Object> find(@RequestBody Map<String, Object> dto) {
        Number start = (Number) dto.get("startDateTime");
        Number end = (Number) dto.get("endDateTime");
        Map<String, Object> page = rows.from("log_model")
                .eq("collectionName", dto.get("collectionName"))
                .eq("adticketId", dto.get("adticketId"))
                .between("dateTime", start == null ? null : new Timestamp(start.longValue()),
                        end == null ? null : new Timestamp(end.longValue() - 1))
                .sort("dateTime", "asc")
                .page((Integer) dto.get("pageNum"), (Integer) dto.get("pageSize"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", page.get("total"));
        result.put("list", page.get("list"));
        return result;
    }
}
