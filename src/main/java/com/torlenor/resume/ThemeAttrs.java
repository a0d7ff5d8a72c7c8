/*
 * Holds two public constant arrays of attribute resource ids, one named for framework attributes
 * and one for custom ones.
 */
package com.torlenor.resume;

public final class ThemeAttrs {
  public static final int[] frameworkAttrs = {
      0x010100e0, 0x01010129, 0x010103a5, 0x7f03016b
  };

  public static final int[] customAttrs = {
      0x0101011d, 0x7f030081, 0x7f030082, 0x7f03013d, 0x7f0302fe, 0x7f030314
  };
}
