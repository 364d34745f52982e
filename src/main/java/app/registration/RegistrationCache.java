/*
 * Holds the register form's inputs in one process-wide instance. Every field stays null until its
 * setter is called, and nothing here writes them anywhere, so all of them are gone when the
 * process ends.
 */
package app.registration;

/**
 * Keeps what was typed into the register form for as long as the process lives, so a recreated or
 * reopened form shows it again. The password is kept in memory only.
 */
public final class RegistrationCache {
    /**
     * Created eagerly when the class is loaded, so getInstance always returns this same object.
     */
    private static final RegistrationCache INSTANCE = new RegistrationCache();

    private String firstName;
    private String lastName;
    private String phone;
    private String email;
    /**
     * A plain string in the singleton; it stays until it is replaced, for example by
     * setPassword(null), or until the process ends.
     */
    private String password;
    private String phoneCode;
    private String country;

    /**
     * Private, so getInstance is the only way to reach the cache.
     */
    private RegistrationCache() {
    }

    public static RegistrationCache getInstance() {
        return INSTANCE;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /** ISO country of the chosen phone code, null while none was chosen. */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
