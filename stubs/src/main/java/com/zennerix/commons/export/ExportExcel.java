// Stand-in for the maker's commons library (not available here): only what this project calls.
package com.zennerix.commons.export;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes an export table to the response as an Excel (.xls) download, by Apache POI.
 */
public class ExportExcel {

    public static void exportExcel(HttpServletResponse response, ExportModel exportModel, String fileName) throws Exception {
        try (Workbook workbook = new HSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            int rowIndex = 0;
            if (exportModel.getHeadNames() != null) {
                Row head = sheet.createRow(rowIndex++);
                String[] names = exportModel.getHeadNames().split(",");
                for (int i = 0; i < names.length; i++) {
                    head.createCell(i).setCellValue(names[i]);
                }
            }
            if (exportModel.getDataRowList() != null) {
                for (ExportDataRow dataRow : exportModel.getDataRowList()) {
                    Row row = sheet.createRow(rowIndex++);
                    List<String> columns = dataRow.getDataColumnList();
                    if (columns == null) {
                        continue;
                    }
                    for (int i = 0; i < columns.size(); i++) {
                        row.createCell(i).setCellValue(columns.get(i));
                    }
                }
            }
            String encodedName = URLEncoder.encode(fileName + ".xls", StandardCharsets.UTF_8).replace("+", "%20");
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("UTF-8");
            response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''" + encodedName);
            OutputStream out = response.getOutputStream();
            workbook.write(out);
            out.flush();
        }
    }
}
