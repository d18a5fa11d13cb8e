package com.zennerix.adsmanager.web;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.standin.StandinServer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The one context configuration of the web program's tests: the program started on a random
 * port, the stand-in server of this JVM (started before the program), the tests' own databases of both (emptied when the run starts)
 * and Redis; datapark's position-test answers are kept for 2 seconds. Ids from newId() are unique per run, so tests share rows safely.
 */
@SpringBootTest(classes = WebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "datapark.position-test.cache-seconds=2")
public abstract class WebJobTest {

    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() / 1000 % 1_000_000 * 1000);

    /** The stand-in server's database. */
    protected static final JdbcTemplate standin = StandinServer.startOnce().getBean(JdbcTemplate.class);

    /** The program's database. */
    @Autowired
    protected JdbcTemplate jdbc;

    /** Requests to the started program. */
    @Autowired
    protected TestRestTemplate http;

    protected static long newId() {
        return IDS.incrementAndGet();
    }

    /** The JSON answer of a GET to the program. */
    protected JSONObject getJson(String url) {
        return JSON.parseObject(http.getForObject(url, String.class));
    }

    /** The rows of the first sheet of the .xls a GET to the program downloads, by column header. */
    protected List<Map<String, String>> getXls(String url, Object... uriVariables) throws IOException {
        byte[] body = http.getForObject(url, byte[].class, uriVariables);
        List<Map<String, String>> rows = new ArrayList<>();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(body))) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter text = new DataFormatter();
            Row header = sheet.getRow(0);
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 0; c < header.getLastCellNum(); c++) {
                    row.put(text.formatCellValue(header.getCell(c)), text.formatCellValue(sheet.getRow(r).getCell(c)));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
