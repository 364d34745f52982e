/*
 * A single yes-or-no query on whether location is available.
 */
package app.maps;

public interface LocationCheck {

	boolean isAvailable();

}
