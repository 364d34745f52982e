/*
 * Exception with a fixed message for an unspecific address.
 */
package eu.syrelio.features.maps.address;

public final class MissingStreetNumberException extends IllegalArgumentException {

  public MissingStreetNumberException() {
    super("unspecific address");
  }

}
