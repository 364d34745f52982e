// Stand-in for the Braintree SDK: com.braintreepayments.api.ThreeDSecurePostalAddress (Braintree's servers are not available here).
package com.braintreepayments.api;

public class ThreeDSecurePostalAddress {
    private String givenName;
    private String surname;
    private String locality;
    private String postalCode;
    private String streetAddress;

    public void setGivenName(String givenName) { this.givenName = givenName; }

    public void setSurname(String surname) { this.surname = surname; }

    public void setLocality(String locality) { this.locality = locality; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public void setStreetAddress(String streetAddress) { this.streetAddress = streetAddress; }

    public String getGivenName() { return givenName; }

    public String getSurname() { return surname; }

    public String getLocality() { return locality; }

    public String getPostalCode() { return postalCode; }

    public String getStreetAddress() { return streetAddress; }
}
