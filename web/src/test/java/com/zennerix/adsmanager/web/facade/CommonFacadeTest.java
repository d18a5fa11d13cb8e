/*
 * Tests several small facades, each against rows or Redis counters it writes itself with names or
 * ids from newId. The checks cover filtering by status or by group and a signed one-time prize
 * claim. They also cover per-position income sums for one day and an average click price read from
 * Redis time-slot counters.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.model.dictionaries.DictionariesVo;
import com.zennerix.adsmanager.facade.model.position.TicketPositionIncomeVO;
import com.zennerix.adsmanager.facade.model.prize.TblAdPrize;
import com.zennerix.adsmanager.facade.service.AdsDictionaryFacadeService;
import com.zennerix.adsmanager.facade.service.PrizeFacadeService;
import com.zennerix.adsmanager.facade.service.RiskWordFacadeService;
import com.zennerix.adsmanager.facade.service.TicketIncomePositionFacadeService;
import com.zennerix.adsmanager.facade.service.TikcetCurrentClickAveragePriceFacadeService;
import com.zennerix.util.MD5Util;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/**
 * The small facades: risk words, dictionary, prizes, position income and click prices.
 */
class CommonFacadeTest extends FacadeJobTest {

    @Test
    void riskWordsAreTheEnabledOnes() {
        String on = "on" + newId();
        String off = "off" + newId();
        // Only the status-1 word may appear; the list can hold words from other tests too, so only
        // contains and doesNotContain are checked.
        jdbc.update("INSERT INTO risk_word (tag_name, keyword, status) VALUES ('t', ?, 1), ('t', ?, 0)", on, off);

        List<String> words = client(RiskWordFacadeService.class).getRiskWordList();

        assertThat(words).contains(on).doesNotContain(off);
    }

    @Test
    void dictionaryEntriesOfAGroupCode() {
        String group = "g" + newId();
        String code = "code" + newId();
        jdbc.update("INSERT INTO dictionary_group (id, typegroupcode) VALUES (?, ?)", group, code);
        // The group code resolves to its group id; the third entry belongs to another group and is
        // left out.
        jdbc.update("INSERT INTO dictionaries (typeid, typegroupid, typecode, typename) VALUES (?, ?, '1', 'one'), (?, ?, '2', 'two'), (?, 'other', '3', 'three')",
                "a" + newId(), group, "b" + newId(), group, "c" + newId());

        ResultModel<List<DictionariesVo>> result = client(AdsDictionaryFacadeService.class).findChildDictionaryNoPageByCode(code);

        assertThat(result.getReturnValue()).extracting(DictionariesVo::getTypecode, DictionariesVo::getTypename)
                .containsExactly(Tuple.tuple("1", "one"), Tuple.tuple("2", "two"));
    }

    @Test
    void aPrizeIsTakenOncePerPhoneAndFoundByKeyword() throws Exception {
        PrizeFacadeService prizes = client(PrizeFacadeService.class);
        String phone = "138" + newId();
        // The token is the MD5 of the phone; any other token fails the signature check.
        String token = MD5Util.md5(phone);

        assertThat(prizes.prizeInsert("a1", "spring", "cup", phone, "wrong").getErrorDesc()).isEqualTo("校验签名出错");
        assertThat(prizes.prizeInsert("a1", "spring", "cup", phone, token).getReturnValue()).isTrue();
        // A second claim with the same phone is refused.
        ResultModel<Boolean> again = prizes.prizeInsert("a1", "spring", "cup", phone, token);
        assertThat(again.isSuccessed()).isFalse();
        assertThat(again.getErrorDesc()).isEqualTo("您已领取该福利，不可重复领取");

        String today = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        // Today's page for this phone holds exactly the one claim.
        PageInfo<TblAdPrize> page = prizes.prizeFindPage(today, 1, 10, phone).getReturnValue();
        assertThat(page.getTotal()).isEqualTo(1);
        assertThat(page.getList()).extracting(TblAdPrize::getTelephone, TblAdPrize::getPrizeName)
                .containsExactly(Tuple.tuple(phone, "cup"));
    }

    @Test
    void incomeOfAnAppsPositionsOnADay() {
        String app = "app" + newId();
        // On the queried day p1 sums 100 + 50 = 150 over two tickets and p2 has 7; p1's 900 on the
        // next day is excluded.
        jdbc.update("INSERT INTO ad_ticket_income_position (ticket_id, app_id, position_id, datetime, consume) VALUES "
                + "(1, ?, 'p1', '2026-03-01', 100), (2, ?, 'p1', '2026-03-01', 50), (1, ?, 'p2', '2026-03-01', 7), (1, ?, 'p1', '2026-03-02', 900)",
                app, app, app, app);
        TicketPositionIncomeVO request = new TicketPositionIncomeVO();
        request.setAppId(app);
        request.setDatetime("2026-03-01");

        List<TicketPositionIncomeVO> rows = client(TicketIncomePositionFacadeService.class).getPositionIncome(request).getReturnValue();

        assertThat(rows).extracting(TicketPositionIncomeVO::getPositionId, TicketPositionIncomeVO::getConsume)
                .containsExactly(Tuple.tuple("p1", 150), Tuple.tuple("p2", 7));
    }

    @Test
    void clickAveragePriceOfTheLastSlot() {
        long ticket = newId();
        long idle = newId();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // the slot ten minutes back, and the next one in case the call crosses into it
            for (int seconds : new int[] {600, 540}) {
                LocalDateTime slot = LocalDateTime.now().minusSeconds(seconds);
                // The node is the date plus the ten-minute slot of the day; for example, 14:35
                // gives 875 / 10 = 87.
                String node = slot.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (slot.getHour() * 60 + slot.getMinute()) / 10;
                jedis.hset("AD:COUNTER:TIMENODE:CLICK:" + node, String.valueOf(ticket), "100");
                jedis.hset("AD:COUNTER:TIMENODE:CONSUME:" + node, String.valueOf(ticket), "250000");
            }
        }

        Map<Long, Double> prices = client(TikcetCurrentClickAveragePriceFacadeService.class)
                .currentClickAveragePrice(Arrays.asList(ticket, idle)).getReturnValue();

        // Consume 250000 over 100 clicks is 2500 per click, returned as 2.5 after dividing by
        // 1000; a ticket with no counters gets 0.0.
        assertThat(prices).containsEntry(ticket, 2.5).containsEntry(idle, 0.0);
    }
}
