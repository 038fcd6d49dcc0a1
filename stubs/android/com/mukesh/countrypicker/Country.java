// Stand-in for the com.mukesh.countrypicker library (Country), written from EditProfileActivity's calls.
package com.mukesh.countrypicker;

import java.util.Locale;

/** One country: its ISO 3166 two-letter code, its name and its flag drawable. */
public class Country {
  private final String code;
  private final String name;
  private final int flag;

  public Country(String code, String name, int flag) {
    this.code = code;
    this.name = name;
    this.flag = flag;
  }

  /** The upper-case ISO code, e.g. "DE". */
  public String getCode() {
    return code;
  }

  /** The country's name in the device's language, e.g. "Germany". */
  public String getName() {
    return name;
  }

  /** The flag's drawable resource id. */
  public int getFlag() {
    return flag;
  }

  /** The flag as an emoji of two regional indicator letters, e.g. "DE" gives the German flag. */
  String getFlagEmoji() {
    String upper = code.toUpperCase(Locale.ROOT);
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < upper.length(); i++) {
      builder.appendCodePoint(0x1F1E6 + (upper.charAt(i) - 'A'));
    }
    return builder.toString();
  }
}
