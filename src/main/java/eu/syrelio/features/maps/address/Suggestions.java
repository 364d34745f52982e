/*
 * Holds the two lists of search results that the address list renders, with value equality over
 * both lists.
 */
package eu.syrelio.features.maps.address;

import java.util.List;

import places.TextProvider;

import kotlin.jvm.internal.Intrinsics;

public final class Suggestions {

  private final List<TextProvider<?>> autocomplete;
  private final List<TextProvider<?>> suggestions;

  public Suggestions(List<? extends TextProvider<?>> autocomplete, List<? extends TextProvider<?>> suggestions) {
    // The lists are stored by reference through an unchecked cast.
    this.autocomplete = (List<TextProvider<?>>) autocomplete;
    this.suggestions = (List<TextProvider<?>>) suggestions;
  }

  public final List<TextProvider<?>> getAutocomplete() {
    return this.autocomplete;
  }

  public final List<TextProvider<?>> getSuggestions() {
    return this.suggestions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Suggestions)) {
      return false;
    }
    final Suggestions other = (Suggestions) o;
    if (!Intrinsics.areEqual(autocomplete, other.autocomplete)) {
      return false;
    }
    if (!Intrinsics.areEqual(suggestions, other.suggestions)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash combines both list hashes as autocomplete times 31 plus suggestions, so lists equal
    // under equals give equal hashes.
    return autocomplete.hashCode() * 31 + suggestions.hashCode();
  }

  @Override
  public String toString() {
    return "Suggestions(autocomplete=" + autocomplete + ", suggestions=" + suggestions + ")";
  }
}
