/*
 * Query example for template-asset rows; its Criteria offers equality, IN, not-equal and not-null
 * conditions on id, ticket, template, config and status columns, and each method returns the
 * Criteria so several can be chained in one call sequence.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.List;

import com.zennerix.adsmanager.model.base.BaseExample;

public class AdAssetsTemplateAssetsExample extends BaseExample<AdAssetsTemplateAssetsExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIdEqualTo(Long value) {
            return addCriterion("id =", value, "id");
        }

        public Criteria andTicketIdEqualTo(Long value) {
            return addCriterion("ticket_id =", value, "ticketId");
        }

        /**
         * Passes the whole list as the value of an IN condition, so one query can cover several
         * tickets, for example ticket ids 10, 11 and 12.
         */
        public Criteria andTicketIdIn(List<Long> values) {
            return addCriterion("ticket_id in", values, "ticketId");
        }

        /**
         * Same IN pattern as andTicketIdIn, applied to template_id.
         */
        public Criteria andTemplateIdIn(List<Long> values) {
            return addCriterion("template_id in", values, "templateId");
        }

        /**
         * Compares the whole config text for equality, so any difference in the stored text, even
         * spacing, makes a row miss.
         */
        public Criteria andConfigEqualTo(String value) {
            return addCriterion("config =", value, "config");
        }

        /**
         * Uses <> on status; under SQL comparison rules a NULL status never satisfies <>, so rows
         * with no status are left out as well.
         */
        public Criteria andStatusNotEqualTo(Short value) {
            return addCriterion("status <>", value, "status");
        }

        /**
         * Equality on the ADX review code; pair it with andAdxCreativeIdIsNotNull to pick rows
         * that have both a code and a creative id.
         */
        public Criteria andAdxAuditStatusEqualTo(Short value) {
            return addCriterion("adx_audit_status =", value, "adxAuditStatus");
        }

        /**
         * Takes no value: only the condition text is added, selecting rows that already hold an
         * ADX creative id.
         */
        public Criteria andAdxCreativeIdIsNotNull() {
            return addCriterion("adx_creative_id is not null");
        }
    }
}
