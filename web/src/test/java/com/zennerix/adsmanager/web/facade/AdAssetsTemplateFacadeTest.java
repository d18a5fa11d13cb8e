/*
 * Drives the template facade through one life cycle. A fresh name is first unknown; it is then
 * added with a text content and a picture content. After that its id is found by name, and the
 * template row and its contents are checked in the program's database. The push is checked among
 * the requests recorded in the standin database. A second add with the same name must fail.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.service.AdAssetsTemplateFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.Test;

/**
 * AdAssetsTemplateFacadeService: adding a template with its contents, and its id by name.
 */
class AdAssetsTemplateFacadeTest extends FacadeJobTest {

    @Test
    void aTemplateIsAddedPushedAndFoundByName() {
        AdAssetsTemplateFacadeService templates = client(AdAssetsTemplateFacadeService.class);
        String name = "template" + newId();
        // newId makes the name unique within the run, so no earlier row can match it.
        assertThat(templates.findIdByName(name).getReturnValue()).isNull();

        ResultModel<Long> added = templates.add("{\"name\":\"" + name + "\",\"adAssetsTemplateContents\":["
                + "{\"elementType\":1,\"elementName\":2,\"textLenRange\":\"1-20\",\"required\":1,\"sort\":1},"
                + "{\"elementType\":2,\"elementName\":3,\"pictureFormats\":\"jpg\",\"required\":0,\"sort\":2}]}");

        Long id = added.getReturnValue();
        assertThat(templates.findIdByName(name).getReturnValue()).isEqualTo(id);
        assertThat(jdbc.queryForObject("SELECT status FROM ad_assets_template WHERE id = ?", Integer.class, id)).isEqualTo(1);
        // Ordered by sort, the text content keeps only its length range and the picture content
        // only its formats; the other column stays null in each.
        assertThat(jdbc.queryForList("SELECT text_len_range, picture_formats FROM ad_assets_template_content WHERE template_id = ? ORDER BY sort", id))
                .extracting(r -> r.get("text_len_range"), r -> r.get("picture_formats"))
                .containsExactly(Tuple.tuple("1-20", null), Tuple.tuple(null, "jpg"));
        assertThat(standin.queryForList("SELECT body FROM received_request WHERE route = '/push/ASSETS_TEMPLATE' AND body LIKE ?",
                String.class, "%" + name + "%")).hasSize(1);

        ResultModel<Long> again = templates.add("{\"name\":\"" + name + "\",\"adAssetsTemplateContents\":[]}");
        assertThat(again.isSuccessed()).isFalse();
        assertThat(again.getErrorDesc()).isEqualTo("该模版已存在！");
    }
}
