/*
 * Base for query-example objects that carry an ORDER BY text, a DISTINCT flag and a WHERE clause
 * built from criteria. Each criteria object collects Criterion entries through addCriterion, and
 * each entry is tagged as no-value, single, list or between so the consumer can choose the SQL
 * shape. createCriteria and or() obtain new criteria from the subclass factory
 * createCriteriaInternal and register them in oredCriteria.
 */
package com.zennerix.adsmanager.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Where clause of the MyBatis "Example" classes: a list of criteria joined by OR, each criteria a list of
 * conditions joined by AND. A subclass gives its Criteria type and the and...() methods of its columns.
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria<C>> {

    /**
     * Null by default and after clear.
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Insertion order is the order of the OR terms, and the list holds the same objects callers
     * keep, so conditions added after registration still count.
     */
    protected List<C> oredCriteria = new ArrayList<>();

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Adds the object as given with no duplicate check; passing in the criteria that
     * createCriteria already registered makes it appear twice.
     */
    public void or(C criteria) {
        oredCriteria.add(criteria);
    }

    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new criteria only when the list is empty. A second call returns a criteria
     * that is not in the list, and its conditions count only if it is passed to or(C).
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    /**
     * Resets all three fields so the same example can be reused for a new query.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * The self type T lets addCriterion and the subclass's chained and...() methods return the
     * concrete criteria type.
     */
    public abstract static class GeneratedCriteria<T extends GeneratedCriteria<T>> {

        protected List<Criterion> criteria = new ArrayList<>();

        /**
         * False for a criteria that has no conditions yet.
         */
        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        /**
         * Returns the same live list as getAllCriteria.
         */
        public List<Criterion> getCriteria() {
            return criteria;
        }

        @SuppressWarnings("unchecked")
        protected T addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        protected T addCriterion(String condition, Object value, String property) {
            // A null value is rejected instead of becoming a condition; conditions that need no
            // value go through the single-argument overload.
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        protected T addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
            return (T) this;
        }
    }

    public static class Criterion {

        private final String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * noValue means the condition text is complete without any parameter.
         */
        protected Criterion(String condition) {
            this.condition = condition;
            this.noValue = true;
        }

        protected Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
            // A List value is flagged listValue, for example [1, 2]; any other object, including
            // an array, is flagged singleValue.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Each constructor sets exactly one of the four kind flags, here betweenValue, with both
         * bounds held.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.betweenValue = true;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return betweenValue;
        }

        public boolean isListValue() {
            return listValue;
        }
    }
}
