/*
 * Read-only holder of eight profile strings: the fields are private and have no setters, so only
 * reflection, as a JSON converter uses, can fill them, and callers can only read them.
 */
package com.cylenex.pmusenegal.models.Data;

/**
 * The player's profile as the backend answers it.
 */
public class InfosUserData {
    private String firstName;
    private String lastName;
    private String address;
    private String email;
    /**
     * The document type and its number are two separate strings.
     */
    private String identityCardType;
    private String identityCardNumber;
    private String phone;
    /**
     * Kept as the text received; nothing here parses it as a date.
     */
    private String birthDate;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentityCardType() {
        return identityCardType;
    }

    public String getIdentityCardNumber() {
        return identityCardNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthDate() {
        return birthDate;
    }
}
