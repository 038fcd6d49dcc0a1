// Stand-in for the com.mukesh.countrypicker library (CountryPicker), written from EditProfileActivity's calls:
// CountryPicker.Builder().with(context).listener(listener).build(), getCountryByISO(code) and showDialog(activity).
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.mivania.ludokotlin.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The countries of java.util.Locale.getISOCountries(), named in the device's language and sorted by name, each
 * with the app's plain placeholder flag (the stand-in ships no flag art).
 * showDialog lists them and hands the one tapped to the listener.
 */
public class CountryPicker {
  private final Context context;
  private final OnCountryPickerListener listener;
  private final List<Country> countries = new ArrayList<>();

  private CountryPicker(Builder builder) {
    this.context = builder.context;
    this.listener = builder.listener;
    for (String code : Locale.getISOCountries()) {
      String name = new Locale("", code).getDisplayCountry();
      countries.add(new Country(code, name, R.drawable.shape_flag));
    }
    Collator collator = Collator.getInstance();
    Collections.sort(countries, (a, b) -> collator.compare(a.getName(), b.getName()));
  }

  /** The country with that ISO code, in either case; null for an unknown code. */
  public Country getCountryByISO(String countryIsoCode) {
    if (countryIsoCode == null) {
      return null;
    }
    for (Country country : countries) {
      if (country.getCode().equalsIgnoreCase(countryIsoCode)) {
        return country;
      }
    }
    return null;
  }

  /**
   * Shows the list of countries on the activity; tapping one closes the dialog and passes that country to the
   * builder's listener.
   */
  public void showDialog(Activity activity) {
    final Context dialogContext = activity != null ? activity : context;
    String[] rows = new String[countries.size()];
    for (int i = 0; i < rows.length; i++) {
      Country country = countries.get(i);
      rows[i] = country.getFlagEmoji() + "  " + country.getName();
    }
    new AlertDialog.Builder(dialogContext)
        .setItems(rows, (dialog, which) -> {
          dialog.dismiss();
          listener.onSelectCountry(countries.get(which));
        })
        .show();
  }

  public static class Builder {
    private Context context;
    private OnCountryPickerListener listener;

    public Builder with(Context context) {
      this.context = context;
      return this;
    }

    public Builder listener(OnCountryPickerListener listener) {
      this.listener = listener;
      return this;
    }

    public CountryPicker build() {
      return new CountryPicker(this);
    }
  }
}
