// Stand-in for the com.tooltip Tooltip library, written from its callers only: ChooseNumberOfPlayersActivity and
// PartyActivity declare a `Tooltip?` field that nothing builds, shows or reads, so the type has no members here.
package com.tooltip;

public final class Tooltip {

  private Tooltip() {
  }
}
