/*
 * Moshi adapter that writes an order Address as a UserScopedAddress. It copies every address field
 * and adds the user's full name and formatted phone number, read from the user store of the
 * component the provider returns on each call.
 */
package eu.syrelio.api.adapter;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.UserScopedAddress;
import eu.syrelio.api.model.user.User;
import eu.syrelio.api.model.user.UserPhoneNumber;

import session.UserComponent;

import javax.inject.Provider;

import com.squareup.moshi.ToJson;

public final class AddressAdapter {

	private final Provider<UserComponent> userDataRepository;

	public AddressAdapter( Provider<UserComponent> userDataRepository) {
		Intrinsics.checkNotNullParameter( userDataRepository, "userDataRepository");
		this.userDataRepository	= userDataRepository;
	}

	@ToJson
	public UserScopedAddress toJson(Address address) {
		Intrinsics.checkNotNullParameter(address, "address");
		// The provider is queried on each serialization, so the user comes from whatever component
		// it returns at that moment; a null user leaves both user fields null.
		User user	= userDataRepository.get().getUserStore().getUser();
		String streetNumber	= address.getStreetNumber();
		String country 	= address.getCountry();
		String countryIso	= address.getCountryIso();
		String label	= address.getLabel();
		String text 	= address.getText();
		double latitude	= address.getLatitude();
		double longitude	= address.getLongitude();
		String localityLong	= address.getLocalityLong();
		String locality	= address.getLocality();
		String poiName	= address.getPoiName();
		String placeId	= address.getPlaceId();
		String stationId 	= address.getStationId();
		String stationName	= address.getStationName();
		String stationScheduleId	= address.getStationScheduleId();
		String streetName 	= address.getStreetName();
		String zip	= address.getZip();
		String fullUserName	= user != null ? user.getFullName() : null;
		String userTelNr	= null;
		// The phone stays null when there is no user or the user has no phone number object.
		if( user != null ) {
			UserPhoneNumber phone	= user.getUserPhoneNumber();
			if( phone != null ) {
				userTelNr	= phone.getFormattedNumber();
			}
		}
		// Arguments go in the UserScopedAddress constructor's order, starting with street number
		// and ending with the two user fields; the order must be kept if either class changes.
		return new UserScopedAddress( streetNumber, locality, localityLong, zip, country, countryIso, streetName, stationId, stationName, stationScheduleId, placeId, label, poiName, text, latitude, longitude, fullUserName, userTelNr);
	}
}
