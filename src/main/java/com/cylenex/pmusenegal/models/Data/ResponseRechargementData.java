/*
 * Holds nine String fields returned for a recharge operation: amount, message, status, three
 * references, a provider name, a payment URL and a validation type. Unlike most neighbouring beans
 * it does not implement Serializable, so ObjectOutputStream cannot write it as it stands.
 */
package com.cylenex.pmusenegal.models.Data;

public class ResponseRechargementData {

    private String amount;

    private String message;

    /**
     * operationRef, reference and transactionRef are three independent fields with separate
     * setters, and nothing here keeps them consistent with one another.
     */
    private String operationRef;

    /**
     * paymentUrl is an unchecked String. Nothing here verifies that it is a well-formed URL, so
     * code that opens it must handle a null or malformed value.
     */
    private String paymentUrl;

    private String providerName;

    private String reference;

    private String status;

    private String transactionRef;

    private String validationType;


    public String getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public String getOperationRef() {
        return operationRef;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperationRef(String operationRef) {
        this.operationRef = operationRef;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }
}
