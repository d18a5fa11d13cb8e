/*
 * Tests the ticket facades against rows written straight into the program's database, plus
 * advertiser rows in the standin database. The ticket helper gives every ticket the same fixed
 * fields, so each test sets only what it checks. Each test then reads back what find, the lookups,
 * paging or update return. Update results are also checked in the modify log and in the pushes the
 * standin database recorded. The landing-page test reads every ticket's pages and filters them
 * down to its own ticket.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.model.ticket.AdTicketVo;
import com.zennerix.adsmanager.facade.model.ticket.TicketLandPageVO;
import com.zennerix.adsmanager.facade.service.AdTicketFacadeService;
import com.zennerix.adsmanager.facade.service.AdTicketLandPageFacadeService;

import java.util.List;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.Test;

/**
 * AdTicketFacadeService and AdTicketLandPageFacadeService: tickets looked up by id or name, and
 * the landing pages of their open plans.
 */
class AdTicketFacadeTest extends FacadeJobTest {

    /**
     * Returns the id of a new ticket whose ae code is "ae" plus that id; the fixed price 2500 and
     * daily budget 200000 are the values the display-unit test expects divided.
     */
    private long ticket(String name, int status) {
        long id = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, pause_reason, ae, settle_type, price, budget_daily) VALUES (?, ?, 1, ?, 3, ?, 1, 2500, 200000)",
                id, name, status, "ae" + id);
        return id;
    }

    @Test
    void ticketsByIdOrName() {
        AdTicketFacadeService tickets = client(AdTicketFacadeService.class);
        String name = "plan" + newId();
        long first = ticket(name + "-a", 1);
        long second = ticket(name + "-b", 2);
        // The lookups below must leave out this status-99 ticket.
        ticket(name + "-deleted", 99);
        String group = "adstatus";
        // INSERT IGNORE skips these fixed dictionary keys when they are already present rather
        // than failing on a repeat.
        jdbc.update("INSERT IGNORE INTO dictionaries (typeid, typegroupid, typecode, typename) VALUES ('adstatus-1', ?, '1', '投放中'), ('adstatus-2-3', ?, '2-3', '预算暂停')", group, group);
        jdbc.update("INSERT INTO ad_tag (code, tag_type, full_name_str) VALUES (?, 2, '电商/服饰')", "tag" + first);
        jdbc.update("INSERT INTO ad_ticket_tag_conf (ticket_id, tag_code) VALUES (?, ?)", first, "tag" + first);

        assertThat(tickets.getAeCodeByTicketId(first).getReturnValue()).isEqualTo("ae" + first);
        assertThat(tickets.getAeCodeByTicketId(newId()).getReturnValue()).isNull();
        // The name part matches both live tickets, newest id first: second was made after first,
        // so its id from newId is larger.
        assertThat(tickets.findIdByIdOrName(name).getReturnValue()).containsExactly(second, first);
        // A numeric string is taken as an id and matches only that ticket.
        assertThat(tickets.findIdByIdOrName(String.valueOf(first)).getReturnValue()).containsExactly(first);

        // Page 1 of size 2 yields only the status-1 ticket. Its pauseReason carries the typename
        // of dictionary code '1', and its tagName carries the tag's full name.
        List<AdTicketVo> page = tickets.findTicketByParams(1, 2, name).getReturnValue();
        assertThat(page).extracting(AdTicketVo::getId, AdTicketVo::getPauseReason, AdTicketVo::getTagName)
                .containsExactly(Tuple.tuple(first, "投放中", "电商/服饰"));
    }

    @Test
    void aTicketInDisplayUnitsAndAnUnknownOneRefused() {
        AdTicketFacadeService tickets = client(AdTicketFacadeService.class);
        long id = ticket("shown" + newId(), 1);
        long advertiser = newId();
        jdbc.update("UPDATE ad_ticket SET advertiser = ? WHERE id = ?", advertiser, id);
        standin.update("INSERT INTO advertiser (id, company) VALUES (?, 'shop')", advertiser);
        jdbc.update("INSERT INTO ad_ticket_tag_conf (ticket_id, tag_code) VALUES (?, 't1'), (?, 't2')", id, id);

        AdTicketVo vo = tickets.find(id).getReturnValue();

        assertThat(vo.getId()).isEqualTo(id);
        // The stored price 2500 and daily budget 200000 come back divided by 1000, as 2.5 and
        // 200.0.
        assertThat(vo.getPrice()).isEqualTo(2.5);
        assertThat(vo.getBudgetDaily()).isEqualTo(200.0);
        // The advertiser name comes from the company column of the advertiser row in the standin
        // database.
        assertThat(vo.getAdvertiserName()).isEqualTo("shop");
        // Both tag codes of the ticket come back joined with a comma.
        assertThat(vo.getTags()).isEqualTo("t1,t2");
        assertThat(tickets.find(newId()).getErrorDesc()).isEqualTo("根据id没有查找到广告券");
    }

    @Test
    void aTicketIsFoundWithItsStatusAndPauseReason() {
        AdTicketFacadeService tickets = client(AdTicketFacadeService.class);
        long running = ticket("running" + newId(), 1);
        long paused = ticket("paused" + newId(), 3);
        jdbc.update("UPDATE ad_ticket SET pause_reason = 5 WHERE id = ?", paused);

        // The running ticket keeps the helper's pause reason 3, returned as the string "3"; the
        // paused one returns its updated 5.
        assertThat(tickets.find(running).getReturnValue()).extracting(AdTicketVo::getStatus, AdTicketVo::getPauseReason)
                .containsExactly((short) 1, "3");
        assertThat(tickets.find(paused).getReturnValue()).extracting(AdTicketVo::getStatus, AdTicketVo::getPauseReason)
                .containsExactly((short) 3, "5");
    }

    @Test
    void aCouponTicketAndATicketWithPackageOffersAreFound() {
        AdTicketFacadeService tickets = client(AdTicketFacadeService.class);
        long coupon = ticket("coupon" + newId(), 1);
        // A type-3 ticket with coupon info and codes in two statuses, and a second ticket with a
        // flow package offer, check that find still returns each of them.
        jdbc.update("UPDATE ad_ticket SET type = 3 WHERE id = ?", coupon);
        jdbc.update("INSERT INTO ad_ticket_coupons_info (ticket_id, use_type) VALUES (?, 1)", coupon);
        jdbc.update("INSERT INTO ad_ticket_coupons_code (ticket_id, coupons_code, status) VALUES (?, 'a', 0), (?, 'b', 2)", coupon, coupon);
        long offered = ticket("offered" + newId(), 1);
        long conf = newId();
        jdbc.update("INSERT INTO ad_ticket_flow_package_offer_conf (id, ticket_id, config_name, config_type) VALUES (?, ?, 'c', 1)", conf, offered);
        jdbc.update("INSERT INTO ad_ticket_flow_package_offer_relation (ticket_id, flow_package_id, flow_package_offer_conf_id, quota) VALUES (?, ?, ?, '1500')",
                offered, newId(), conf);

        assertThat(tickets.find(coupon).getReturnValue()).extracting(AdTicketVo::getId, AdTicketVo::getType).containsExactly(coupon, (short) 3);
        assertThat(tickets.find(offered).getReturnValue().getId()).isEqualTo(offered);
    }

    @Test
    void theLandingPageMonitorPausesATicketForItsAdvertiser() {
        AdTicketFacadeService tickets = client(AdTicketFacadeService.class);
        long id = ticket("watched" + newId(), 1);
        jdbc.update("UPDATE ad_ticket SET advertiser = 1 WHERE id = ?", id);

        // update(id) moves the ticket to status -2 and keeps its old status 1 in last_status. It
        // also writes a modify log and pushes both the new status and the whole ticket.
        assertThat(tickets.update(id).getReturnValue()).isTrue();

        assertThat(jdbc.queryForMap("SELECT status, last_status FROM ad_ticket WHERE id = ?", id))
                .containsEntry("status", (short) -2).containsEntry("last_status", (short) 1);
        assertThat(jdbc.queryForObject("SELECT log FROM tbl_ad_ticket_modify WHERE ticket_id = ?", String.class, id)).isEqualTo("监测到落地页篡改");
        assertThat(standin.queryForObject("SELECT query FROM received_request WHERE route = '/push/TICKET_STATUS' AND query LIKE ?",
                String.class, "%ticketid=" + id + "%")).contains("status=-2");
        assertThat(standin.queryForObject("SELECT body FROM received_request WHERE route = '/push/TICKET' AND query = ?",
                String.class, "ticketid=" + id)).contains("\"status\":-2");
        // An id with no ticket row is refused with an error description.
        assertThat(tickets.update(newId()).getErrorDesc()).isEqualTo("查找不到广告券或者该广告券已经删除");
    }

    @Test
    void landingPagesOfOpenPlans() {
        long ticket = ticket("landing" + newId(), 1);
        long open = newId();
        long closed = newId();
        // The ticket has one open plan (status 1) with two pages and one closed plan (status 0)
        // with one page.
        jdbc.update("INSERT INTO ad_landing_page_plan (id, ticket_id, status) VALUES (?, ?, 1), (?, ?, 0)", open, ticket, closed, ticket);
        jdbc.update("INSERT INTO ad_landing_page_config (plan_id, url, flow_rate) VALUES (?, 'http://a.example/1', 50), (?, 'http://a.example/2', 50), (?, 'http://a.example/3', 100)",
                open, open, closed);

        List<TicketLandPageVO> pages = client(AdTicketLandPageFacadeService.class).getTicketLandPages();

        // The list holds the pages of all tickets, so the check keeps only this ticket's; the
        // closed plan's page must not appear.
        assertThat(pages).filteredOn(p -> p.getTicketId() == ticket).extracting(TicketLandPageVO::getUrl)
                .containsExactly("http://a.example/1", "http://a.example/2");
    }
}
