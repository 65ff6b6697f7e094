/*
 * Adds a timestamp field to PointRecordCallback without changing how replies are handled.
 */
package com.garlario.flash.obfuscated;

/**
 * 带时间戳的点数记录回调
 */
public final class TimestampedPointRecordCallback extends PointRecordCallback {
    public long timestamp;
}
