package eu.syrelio.features.maps.address;

import java.util.List;

import places.Place;
import places.Suggestion;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value class holding one search result set; equality and hash cover both lists, so equal content
 * compares equal.
 */
public final class Suggestions {

  private final List<Place<?>> autocomplete;
  private final List<Suggestion> suggestions;

  public Suggestions(List<? extends Place<?>> autocomplete, List<Suggestion> suggestions) {
    this.autocomplete = (List<Place<?>>) autocomplete;
    this.suggestions = (List<Suggestion>) suggestions;
  }

  public final List<Place<?>> getAutocomplete() {
    return this.autocomplete;
  }

  public final List<Suggestion> getSuggestions() {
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
    // Both lists are dereferenced here, so a null list makes hashCode throw.
    return autocomplete.hashCode() * 31 + suggestions.hashCode();
  }

  @Override
  public String toString() {
    return "Suggestions(autocomplete=" + autocomplete + ", suggestions=" + suggestions + ")";
  }
}
