/*
 * Holds five Serializable String fields: an id, a payment platform id and name, an account number
 * and numbersUserPhone, each with a plain getter and setter. paymentPlatformName is stored beside
 * paymentPlatformId rather than looked up from it, so the two can disagree if only one is set.
 * Nothing here validates the account number or the phone string.
 */
package com.cylenex.pmusenegal.models.Data;

import java.io.Serializable;

public class PlateformePaiementJoueurData implements Serializable {
    private String id, paymentPlatformId, accountNumber, numbersUserPhone, paymentPlatformName;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getId() {
        return id;
    }

    public String getNumbersUserPhone() {
        return numbersUserPhone;
    }

    public String getPaymentPlatformId() {
        return paymentPlatformId;
    }

    public String getPaymentPlatformName() {
        return paymentPlatformName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumbersUserPhone(String numbersUserPhone) {
        this.numbersUserPhone = numbersUserPhone;
    }

    public void setPaymentPlatformId(String paymentPlatformId) {
        this.paymentPlatformId = paymentPlatformId;
    }

    public void setPaymentPlatformName(String paymentPlatformName) {
        this.paymentPlatformName = paymentPlatformName;
    }
}
