/*
 * Exercises the picture upload of PanguCreativeFacadeService through a Feign client that sends the
 * file as multipart form data. The test builds a PNG whose bytes vary from run to run and
 * registers a template whose picture constraint matches the image's size. It uploads the PNG twice
 * and checks, from the answers and the pangu_creative table, that the second upload finds the file
 * stored by the first, then checks that a text file is refused.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.facade.service.PanguCreativeFacadeService;

import feign.form.spring.SpringFormEncoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * PanguCreativeFacadeService: an uploaded picture becomes a creative once.
 */
class PanguCreativeFacadeTest extends FacadeJobTest {

    /** The interface names no content type, so the client sends the file as multipart form data. */
    private PanguCreativeFacadeService pangu() {
        // The custom encoder only sets the content type and then hands the file to
        // SpringFormEncoder.
        return client(PanguCreativeFacadeService.class,
                builder -> builder.encoder((file, type, template) -> {
                    // The header goes in before encoding because the form encoder reads it from
                    // the template to choose multipart output.
                    template.header("Content-Type", "multipart/form-data");
                    new SpringFormEncoder().encode(file, type, template);
                }));
    }

    @Test
    void aPictureIsAddedOnceAndItsSizeCheckedAgainstTheTemplates() throws Exception {
        // Width is 100 plus newId modulo 500, e.g. an id ending in 234 gives 334; the template row
        // below uses the same width.
        int width = 100 + (int) (newId() % 500);
        BufferedImage image = new BufferedImage(width, 50, BufferedImage.TYPE_INT_RGB);
        // One pixel takes newId's low bits, so the PNG and its md5 differ from those of earlier
        // runs and the first upload finds no stored file.
        image.setRGB(0, 0, (int) newId());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String md5 = DigestUtils.md5Hex(png.toByteArray());
        // The constraint joins width, height and format with dashes to match this image, so the
        // upload reports fileSizeExist true.
        jdbc.update("INSERT INTO ad_assets_template_content (template_id, picture_constraints) VALUES (?, ?)", newId(), width + "-50-png");
        MockMultipartFile file = new MockMultipartFile("file", "banner" + width + ".png", "image/png", png.toByteArray());

        // The same bytes are uploaded twice: the first must see no stored file and the second the
        // one the first stored, and the table keeps one row named after the upload.
        JSONObject first = JSON.parseObject(pangu().upload(file)).getJSONObject("returnValue");
        JSONObject second = JSON.parseObject(pangu().upload(file)).getJSONObject("returnValue");

        assertThat(first.getString("md5")).isEqualTo(md5);
        assertThat(first.getBoolean("fileExist")).isFalse();
        assertThat(first.getBoolean("fileSizeExist")).isTrue();
        assertThat(second.getBoolean("fileExist")).isTrue();
        assertThat(jdbc.queryForList("SELECT picture FROM pangu_creative WHERE md5 = ?", String.class, md5)).containsExactly("banner" + width + ".png");

        // For a text file the call still returns a body, and its successed flag is false.
        String notAPicture = pangu().upload(new MockMultipartFile("file", "a.txt", "text/plain", "text".getBytes()));
        assertThat(JSON.parseObject(notAPicture).getBoolean("successed")).isFalse();
    }
}
