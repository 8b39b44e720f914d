package com.selretix.bitcoindog.util;

/**
 * The same conversions as DensityUtil, under the name many widgets import.
 */
public class DensityUtil2 extends DensityUtil {
}
