/*
 * Builds .xls workbooks in two ways, exportExcel through easypoi's @Excel annotations and
 * customFieldExport through reflection over the fields of the row class, and both pass the
 * workbook to write. write sets the download headers, streams the workbook into the response and
 * closes it, turning an I/O error into an IllegalStateException.
 */
package com.zennerix.adsmanager.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import com.zennerix.adsmanager.model.annotation.ExcelReportIncrease;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.BeanUtils;

/**
 * Writes lists of rows as an .xls download into the response.
 */
public class ExcelUtil {

    private ExcelUtil() {
    }

    /**
     * Exports the rows with the easypoi @Excel columns of pojoClass; title and sheetName may be null.
     * No rows give the header alone: easypoi sizes the columns by the first data row, so one blank
     * row is exported and removed again.
     */
    public static <T> void exportExcel(List<T> list, String title, String sheetName, Class<T> pojoClass,
                                       String fileName, HttpServletResponse response) {
        // HSSF produces the binary .xls format, which holds at most 65536 rows per sheet.
        ExportParams params = new ExportParams(title, sheetName, ExcelType.HSSF);
        boolean empty = list == null || list.isEmpty();
        Workbook workbook = ExcelExportUtil.exportExcel(params, pojoClass,
                empty ? new ArrayList<>(Collections.singletonList(BeanUtils.instantiateClass(pojoClass))) : list);
        if (empty) {
            Sheet sheet = workbook.getSheetAt(0);
            // The last row is the blank placeholder, so removing it leaves only the title and
            // header rows.
            sheet.removeRow(sheet.getRow(sheet.getLastRowNum()));
        }
        write(workbook, fileName, response);
    }

    /**
     * Exports only the fields of pojoClass named in customExportFieldStr (comma separated; all
     * fields when blank), in the class's field order. Fields marked @ExcelReportIncrease are shown
     * only when showIncreaseFlag is 1 and the field they belong to is shown. A column is headed by
     * its @Excel name, or else by the field name.
     */
    public static <T> void customFieldExport(List<T> list, Class<T> pojoClass, String customExportFieldStr,
                                             Integer showIncreaseFlag, String fileName, HttpServletResponse response) {
        // A null set means no selection, so every field is shown; " a, ,b" becomes a and b, but
        // the columns still follow the class's field order and not this order.
        Set<String> selected = StringUtils.isBlank(customExportFieldStr) ? null
                : Arrays.stream(customExportFieldStr.split(",")).map(String::trim)
                .filter(StringUtils::isNotEmpty).collect(Collectors.toCollection(LinkedHashSet::new));
        // A null flag counts as off.
        boolean showIncrease = Integer.valueOf(1).equals(showIncreaseFlag);
        List<Field> columns = new ArrayList<>();
        for (Field field : allFields(pojoClass)) {
            ExcelReportIncrease increase = field.getAnnotation(ExcelReportIncrease.class);
            // For example, an increase field whose belongField is click is shown only when the
            // flag is 1 and either nothing is selected or click is selected.
            boolean shown = increase == null
                    ? selected == null || selected.contains(field.getName())
                    : showIncrease && (selected == null || selected.contains(increase.belongField()));
            if (shown) {
                // Made accessible here so that text can read private fields.
                field.setAccessible(true);
                columns.add(field);
            }
        }
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        Row header = sheet.createRow(0);
        for (int i = 0; i < columns.size(); i++) {
            Excel excel = columns.get(i).getAnnotation(Excel.class);
            header.createCell(i).setCellValue(excel != null ? excel.name() : columns.get(i).getName());
        }
        int rowIndex = 1;
        // A null list gives a sheet with the header row only.
        for (T item : list == null ? new ArrayList<T>() : list) {
            Row row = sheet.createRow(rowIndex++);
            for (int i = 0; i < columns.size(); i++) {
                row.createCell(i).setCellValue(text(columns.get(i), item));
            }
        }
        write(workbook, fileName, response);
    }

    private static List<Field> allFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        List<Class<?>> hierarchy = new ArrayList<>();
        // Superclasses go to the front of the list, so inherited fields become the leftmost
        // columns.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields such as constants never become columns.
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Null becomes an empty cell, a Date is formatted to the second, a Collection is joined with
     * commas, anything else uses toString; a field that cannot be read gives an empty cell.
     */
    private static String text(Field field, Object item) {
        try {
            Object value = field.get(item);
            if (value == null) {
                return "";
            }
            if (value instanceof Date) {
                return DateFormatUtils.format((Date) value, "yyyy-MM-dd HH:mm:ss");
            }
            if (value instanceof Collection) {
                return StringUtils.join((Collection<?>) value, ",");
            }
            return value.toString();
        } catch (IllegalAccessException e) {
            return "";
        }
    }

    private static void write(Workbook workbook, String fileName, HttpServletResponse response) {
        try {
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            OutputStream out = response.getOutputStream();
            workbook.write(out);
            out.flush();
        } catch (IOException e) {
            // Wrapped in an unchecked exception so that callers need no throws clause.
            throw new IllegalStateException("导出Excel失败: " + fileName, e);
        } finally {
            // The workbook is closed whether or not the write succeeded.
            try {
                workbook.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }
}
