// Stand-in for the com.mukesh.countrypicker library (OnCountryPickerListener), written from EditProfileActivity's calls.
package com.mukesh.countrypicker;

/** Told the country that the user picked in CountryPicker's dialog. */
public interface OnCountryPickerListener {
  void onSelectCountry(Country country);
}
