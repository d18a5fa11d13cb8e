package com.zennerix.adsmanager.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds files fetched from a URL to a zip stream.
 */
public class ZipUtil {
    private static final Logger log = LoggerFactory.getLogger(ZipUtil.class);

    private ZipUtil() {
    }

    /**
     * Reads the file at url and writes it into zipOut as entry dir + name. A file that cannot be
     * read is logged and left out.
     */
    public static void fileToZip(String url, String name, String dir, ZipOutputStream zipOut) {
        try (InputStream in = new URL(url).openStream()) {
            zipOut.putNextEntry(new ZipEntry((dir == null ? "" : dir) + name));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zipOut.write(buffer, 0, read);
            }
            zipOut.closeEntry();
        } catch (IOException e) {
            log.error("文件{}打包失败, url:{}", name, url, e);
        }
    }
}
