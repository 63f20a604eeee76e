/*
 * Empty type with no fields or methods.
 */
package com.pelvomex.xiaoniuandroid.model;

public class DeskItem {
}
