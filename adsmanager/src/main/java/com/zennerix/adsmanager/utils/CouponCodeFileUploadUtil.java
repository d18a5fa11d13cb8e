/*
 * Reads coupon codes from files uploaded in a multipart request, giving one set of distinct codes
 * per file. upload and batchUpload cast the request, require at least one file part, and pass a
 * shared file-name iterator to handerFile, which advances it by exactly one and picks a reader by
 * file extension. Text files give one code per line, decoded as UTF-8. xls files give the first
 * column of the first sheet with the header row skipped. Both readers close the stream they are
 * given, whether or not reading succeeds.
 */
package com.zennerix.adsmanager.utils;

import com.zennerix.adsmanager.ecxeption.BusinessException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import jxl.Sheet;
import jxl.Workbook;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 上传优惠码文件工具类
 *
 */
public class CouponCodeFileUploadUtil {

   
    /**
     * 上传文件
     * @param request
     * @return
     * @throws Exception
     */
    public static Set<String> upload(HttpServletRequest request) throws Exception{
        // The cast throws ClassCastException unless the request was resolved as multipart.
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        Iterator<String> iterator = multipartRequest.getFileNames();
        if (!iterator.hasNext()) {
            throw new BusinessException("没有文件");
        }
        // Only the first file part is read; any further parts in the request are ignored.
        Set<String> rtList = handerFile(multipartRequest, iterator);
        return rtList;
    }

     /**
     * 批量上传导入优惠券
     *
     */
    public static List<Set<String>> batchUpload(HttpServletRequest request) throws  Exception {
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        Iterator<String> iterator = multipartRequest.getFileNames();
        if (!iterator.hasNext()) {
            throw new BusinessException("没有文件");
        }
        List<Set<String>> rtList  = new ArrayList<Set<String>>();

        // Each handerFile call consumes one file name, so the list gets one set per uploaded part,
        // in iterator order.
        while(iterator.hasNext()) {
            Set<String> map  = handerFile(multipartRequest, iterator);
            rtList.add(map);
        }
        return rtList;
    }

    private static Set<String> handerFile(MultipartHttpServletRequest multipartRequest, Iterator<String> iterator) throws Exception {
        // next() is called once with no hasNext check, so callers must check hasNext first.
        MultipartFile file = multipartRequest.getFile(iterator.next());
        String fileName = file.getOriginalFilename();
        // The suffix is the text after the last dot, so "codes.TXT" gives "TXT", which is accepted
        // case-insensitively; a name with no dot yields the whole name as its suffix.
        String suffix = fileName.substring(fileName.lastIndexOf(".")+1);
        if(("txt".equalsIgnoreCase(suffix) || "xls".equalsIgnoreCase(suffix)) == Boolean.FALSE){
            throw new BusinessException("只能上传txt或xls格式的文件。");
        }

        Set<String> codeSet = null;
        if("txt".equalsIgnoreCase(suffix)){
            codeSet  = readCopuonCodeByTxt(file.getInputStream(), "UTF-8");
        }else{
            codeSet = readCouponCodeByExcel(file.getInputStream());
        }
        return codeSet;
    }

    /**
     * Runs the Excel reader by hand against a file on the local disk and discards the result.
     */
    public static void main(String[] args) throws  Exception {

        readCouponCodeByExcel(new FileInputStream("/Users/demo/Downloads/123.xls"));
    }

    /**
     * 读取Excel文件
     * @return
     * @throws Exception
     */
    public static Set<String> readCouponCodeByExcel(InputStream inputStream) throws Exception{
        Set<String> codeSet = new HashSet<>();
        Workbook workbook = null;
        try {
            //读取Excel工作簿
            workbook=Workbook.getWorkbook(inputStream);
            //获得第一个工作表对象(ecxel中sheet的编号从0开始,1,2,3,....)
            Sheet sheet=workbook.getSheet(0);

            //得到行数
            int sheetRows = sheet.getRows();
            //得到列数
            int sheetColumns = sheet.getColumns();

            //只读取第一列
            sheetColumns = 1;

            //从第二行开始读取，跳过表头
            for(int i=1; i <sheetRows; i++){

                // With sheetColumns forced to 1, only column 0 is read; getCell takes the column
                // index first and the row index second.
                for (int j = 0; j < sheetColumns; j++) {
                     // getContents returns the cell's text, so a blank cell adds an empty string
                     // and repeated codes collapse into one set entry.
                     codeSet.add(sheet.getCell(j, i).getContents());
                }

            }

        }catch (Exception e){
            e.printStackTrace();
            // Any read failure, including a corrupt or non-xls workbook, surfaces as this generic
            // Exception without the original cause attached.
            throw new Exception("读取票券码Excel文件失败。");
        }finally {
            if (workbook != null) {
                // The workbook and then the stream are closed on every path; an error while
                // closing the stream is swallowed.
                workbook.close();
            }
            try {
                inputStream.close();
            } catch (Exception e2) {

            }
        }
        return codeSet;
    }


    public static Set<String> readCopuonCodeByTxt(InputStream in, String charset) throws Exception {

        // A null charset falls back to UTF-8, the same charset handerFile passes.
        if(charset == null){
            charset = "UTF-8";
        }

        Set<String> codeSet = new HashSet<>();

        InputStreamReader inputStreamReader = null;
        BufferedReader banWordPhoneBuffer = null;
        try {
            inputStreamReader = new InputStreamReader(in, charset);
            banWordPhoneBuffer = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();

            String code = null;
            // readLine strips the line terminator, so each line is one code; blank lines add an
            // empty string and duplicate lines keep a single entry.
            while ((code = banWordPhoneBuffer.readLine()) != null) {
                sb.append(code);
                codeSet.add(code);
            }
        }catch (Exception e) {
            // Unlike the Excel reader, this wraps the original exception as the cause.
            throw  new Exception("读取票券码Txt文件失败。", e);
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and stream, so the
                // second close has nothing further to do.
                if (banWordPhoneBuffer != null) {
                    banWordPhoneBuffer.close();
                }

                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e2) {

            }
        }
        return codeSet;
    }
}
