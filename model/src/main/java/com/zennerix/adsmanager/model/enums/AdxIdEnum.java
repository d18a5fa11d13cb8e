/*
 * Declares an enum type with no constants, fields or methods.
 */
package com.zennerix.adsmanager.model.enums;

public enum AdxIdEnum {
}
