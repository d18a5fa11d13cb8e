/*
 * Holds one row of per-ticket weights: a ticket id, twenty-five BigDecimal slots indexed 0 through
 * 24, and an average, each behind a plain getter and setter. Nothing here computes, validates or
 * links the values. A field never set reads as null, so any code doing arithmetic on the getters
 * has to handle null before calling BigDecimal methods.
 */
package com.zennerix.adsmanager.model.dao.report;

import java.math.BigDecimal;

public class TicketWeightHour {

    /**
     * Long rather than long, so an unset id reads as null instead of 0 and can be told apart from
     * a real id.
     */
    private Long ticketId;

    /**
     * The hourly slots run from weight0h up to weight24h inclusive, which makes twenty-five
     * fields, not twenty-four; code that walks them by index, for example building the name
     * "weight" + i + "h", has to loop i from 0 through 24 to reach them all.
     */
    private BigDecimal weight0h;

    private BigDecimal weight1h;

    private BigDecimal weight2h;

    private BigDecimal weight3h;

    private BigDecimal weight4h;

    private BigDecimal weight5h;

    private BigDecimal weight6h;

    private BigDecimal weight7h;

    private BigDecimal weight8h;

    private BigDecimal weight9h;

    private BigDecimal weight10h;

    private BigDecimal weight11h;

    private BigDecimal weight12h;

    private BigDecimal weight13h;

    private BigDecimal weight14h;

    private BigDecimal weight15h;

    private BigDecimal weight16h;

    private BigDecimal weight17h;

    private BigDecimal weight18h;

    private BigDecimal weight19h;

    private BigDecimal weight20h;

    private BigDecimal weight21h;

    private BigDecimal weight22h;

    private BigDecimal weight23h;

    /**
     * This is the twenty-fifth slot; because an index of 24 sits past 23, code that maps values
     * onto slots by taking a number modulo 24 never reaches this field.
     */
    private BigDecimal weight24h;

    /**
     * Stored on its own rather than derived from the hourly fields, so it keeps whatever value was
     * last set even after any hourly field changes. For example, setting weight0h to 2 and
     * weight1h to 4 leaves this at null until setWeightAverage is called.
     */
    private BigDecimal weightAverage;

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Returns the stored reference as is; BigDecimal is immutable, so handing it out cannot let a
     * caller change this object's value.
     */
    public BigDecimal getWeight0h() {
        return weight0h;
    }

    public void setWeight0h(BigDecimal weight0h) {
        this.weight0h = weight0h;
    }

    public BigDecimal getWeight1h() {
        return weight1h;
    }

    public void setWeight1h(BigDecimal weight1h) {
        this.weight1h = weight1h;
    }

    public BigDecimal getWeight2h() {
        return weight2h;
    }

    public void setWeight2h(BigDecimal weight2h) {
        this.weight2h = weight2h;
    }

    public BigDecimal getWeight3h() {
        return weight3h;
    }

    public void setWeight3h(BigDecimal weight3h) {
        this.weight3h = weight3h;
    }

    public BigDecimal getWeight4h() {
        return weight4h;
    }

    public void setWeight4h(BigDecimal weight4h) {
        this.weight4h = weight4h;
    }

    public BigDecimal getWeight5h() {
        return weight5h;
    }

    public void setWeight5h(BigDecimal weight5h) {
        this.weight5h = weight5h;
    }

    public BigDecimal getWeight6h() {
        return weight6h;
    }

    public void setWeight6h(BigDecimal weight6h) {
        this.weight6h = weight6h;
    }

    public BigDecimal getWeight7h() {
        return weight7h;
    }

    public void setWeight7h(BigDecimal weight7h) {
        this.weight7h = weight7h;
    }

    public BigDecimal getWeight8h() {
        return weight8h;
    }

    public void setWeight8h(BigDecimal weight8h) {
        this.weight8h = weight8h;
    }

    public BigDecimal getWeight9h() {
        return weight9h;
    }

    public void setWeight9h(BigDecimal weight9h) {
        this.weight9h = weight9h;
    }

    public BigDecimal getWeight10h() {
        return weight10h;
    }

    public void setWeight10h(BigDecimal weight10h) {
        this.weight10h = weight10h;
    }

    public BigDecimal getWeight11h() {
        return weight11h;
    }

    public void setWeight11h(BigDecimal weight11h) {
        this.weight11h = weight11h;
    }

    public BigDecimal getWeight12h() {
        return weight12h;
    }

    public void setWeight12h(BigDecimal weight12h) {
        this.weight12h = weight12h;
    }

    public BigDecimal getWeight13h() {
        return weight13h;
    }

    public void setWeight13h(BigDecimal weight13h) {
        this.weight13h = weight13h;
    }

    public BigDecimal getWeight14h() {
        return weight14h;
    }

    public void setWeight14h(BigDecimal weight14h) {
        this.weight14h = weight14h;
    }

    public BigDecimal getWeight15h() {
        return weight15h;
    }

    public void setWeight15h(BigDecimal weight15h) {
        this.weight15h = weight15h;
    }

    public BigDecimal getWeight16h() {
        return weight16h;
    }

    public void setWeight16h(BigDecimal weight16h) {
        this.weight16h = weight16h;
    }

    public BigDecimal getWeight17h() {
        return weight17h;
    }

    public void setWeight17h(BigDecimal weight17h) {
        this.weight17h = weight17h;
    }

    public BigDecimal getWeight18h() {
        return weight18h;
    }

    public void setWeight18h(BigDecimal weight18h) {
        this.weight18h = weight18h;
    }

    public BigDecimal getWeight19h() {
        return weight19h;
    }

    public void setWeight19h(BigDecimal weight19h) {
        this.weight19h = weight19h;
    }

    public BigDecimal getWeight20h() {
        return weight20h;
    }

    public void setWeight20h(BigDecimal weight20h) {
        this.weight20h = weight20h;
    }

    public BigDecimal getWeight21h() {
        return weight21h;
    }

    public void setWeight21h(BigDecimal weight21h) {
        this.weight21h = weight21h;
    }

    public BigDecimal getWeight22h() {
        return weight22h;
    }

    public void setWeight22h(BigDecimal weight22h) {
        this.weight22h = weight22h;
    }

    public BigDecimal getWeight23h() {
        return weight23h;
    }

    public void setWeight23h(BigDecimal weight23h) {
        this.weight23h = weight23h;
    }

    /**
     * Comparing these values with equals also compares scale, so 1.0 and 1.00 are unequal;
     * compareTo returning 0 is the scale-free test.
     */
    public BigDecimal getWeight24h() {
        return weight24h;
    }

    public void setWeight24h(BigDecimal weight24h) {
        this.weight24h = weight24h;
    }

    public BigDecimal getWeightAverage() {
        return weightAverage;
    }

    /**
     * Accepts null and any scale without rounding, so the value comes back exactly as passed in,
     * for example 0.3333 stays 0.3333.
     */
    public void setWeightAverage(BigDecimal weightAverage) {
        this.weightAverage = weightAverage;
    }
}
