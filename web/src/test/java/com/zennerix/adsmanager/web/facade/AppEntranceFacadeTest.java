/*
 * Tests AppEntranceFacadeService and AdsmanagerFacadeService. Templates, profits and direct-ticket
 * rows go into the program's database, while entrance and app rows go into the standin database.
 * Each test reads back the facade's return value, or the rows and pushes the call produced.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.model.position.PositionAuditPassDataHandleDTO;
import com.zennerix.adsmanager.facade.service.AdsmanagerFacadeService;
import com.zennerix.adsmanager.facade.service.AppEntranceFacadeService;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;

import java.util.List;
import java.util.Map;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.Test;

/**
 * AppEntranceFacadeService and AdsmanagerFacadeService, called by adsmedia.
 */
class AppEntranceFacadeTest extends FacadeJobTest {

    @Test
    void theAuditResultIsAnsweredWithoutRiskControl() {
        AppEntranceFacadeService appEntrance = client(AppEntranceFacadeService.class);
        FirstProviderAuditDto audit = new FirstProviderAuditDto();
        PositionAuditPassDataHandleDTO dto = new PositionAuditPassDataHandleDTO();
        dto.setFirstProviderAuditDto(audit);
        dto.setRiskController(false);

        // With risk control off, the answer follows the audit result: false gives false and true
        // gives true.
        audit.setResult(false);
        assertThat(appEntrance.auditPassDataHandle(dto).getReturnValue()).isFalse();
        audit.setResult(true);
        assertThat(appEntrance.auditPassDataHandle(dto).getReturnValue()).isTrue();
    }

    @Test
    void enabledTemplatesGetTheirPositionCounts() {
        long enabled = newId();
        long disabled = newId();
        jdbc.update("INSERT INTO ad_assets_template (id, name, status, associations_num) VALUES (?, ?, 1, 0), (?, ?, 0, 0)",
                enabled, "t" + enabled, disabled, "t" + disabled);
        // The enabled template is referenced by two entrance rows and the disabled one by one row.
        for (long template : new long[] {enabled, enabled, disabled}) {
            standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, assetsTemplateId) VALUES (?, ?, ?)", newId(), "app-" + newId(), String.valueOf(template));
        }

        assertThat(client(AppEntranceFacadeService.class).updateAssetsTemplateAssociationsPositionNum().getReturnValue()).isTrue();

        // The enabled template's count becomes 2; the disabled one's stays 0 even though it has a
        // reference.
        assertThat(jdbc.queryForObject("SELECT associations_num FROM ad_assets_template WHERE id = ?", Integer.class, enabled)).isEqualTo(2);
        assertThat(jdbc.queryForObject("SELECT associations_num FROM ad_assets_template WHERE id = ?", Integer.class, disabled)).isZero();
    }

    @Test
    @SuppressWarnings("unchecked")
    void theProfitsOfAnAppsPositions() {
        String app = "app" + newId();
        // On the queried day the app has position -1 with 300 and position -2 with 900. The row
        // from the other day and the row of the other app must both be left out.
        jdbc.update("INSERT INTO tbl_ad_profit_position (app_id, position_id, datetime, profit_actual, is_upload) VALUES "
                + "(?, ?, '2026-03-01', 300, 0), (?, ?, '2026-03-01', 900, 1), (?, ?, '2026-03-02', 50, 0), ('other', 'other-1', '2026-03-01', 70, 0)",
                app, app + "-1", app, app + "-2", app, app + "-1");
        standin.update("INSERT INTO provider_app_ad_ro (appKey, appName) VALUES (?, 'news')", app);

        Map<String, Object> page = (Map<String, Object>) client(AdsmanagerFacadeService.class).findPositionProfit(app, "2026-03-01").getReturnValue();

        // Two positions match, listed by income from high to low (900, then 300), each with the
        // app name from the standin database.
        assertThat(page).containsEntry("totalCount", 2);
        assertThat((List<Map<String, Object>>) page.get("list")).extracting(m -> m.get("positionId"), m -> m.get("positionIncome"), m -> m.get("appName"))
                .containsExactly(Tuple.tuple(app + "-2", 900, "news"), Tuple.tuple(app + "-1", 300, "news"));
    }

    @Test
    void aPositionSizeReachesItsDirectTickets() {
        String position = "app-" + newId();
        long placed = newId();
        long fresh = newId();
        // Both tickets are directed at the position, but only placed already has a row for size
        // 640x100.
        jdbc.update("INSERT INTO ad_position_direct_ticket (position_id, ticket_ids) VALUES (?, ?)", position, placed + "," + fresh);
        jdbc.update("INSERT INTO ad_ticket_direct_size (ticket_id, position_size, assets_id) VALUES (?, '640x100', 9)", placed);

        client(AdsmanagerFacadeService.class).pushPositionSize("640x100", position);

        // After the push, fresh gets its own row, added after placed's. Only fresh's material is
        // pushed, and the position's push lists both ids.
        assertThat(jdbc.queryForList("SELECT ticket_id FROM ad_ticket_direct_size WHERE position_size = '640x100' AND ticket_id IN (?, ?) ORDER BY id",
                Long.class, placed, fresh)).containsExactly(placed, fresh);
        assertThat(standin.queryForList("SELECT body FROM received_request WHERE route = '/push/DIRECT_TICKET_MATERIAL' AND body LIKE ?",
                String.class, "%" + fresh + "%")).hasSize(1);
        assertThat(standin.queryForObject("SELECT body FROM received_request WHERE route = '/push/POSITION_DIRECT_TICKET' AND body LIKE ?",
                String.class, "%" + position + "%")).contains("[" + placed + "," + fresh + "]");
    }
}
