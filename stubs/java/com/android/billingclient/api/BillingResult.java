// Stand-in for Google Play Billing's BillingResult (not the real SDK): a response code.
package com.android.billingclient.api;

/**
 * Only a response code is held in this stub, unlike Play Billing's BillingResult, which also has
 * getDebugMessage().
 */
public class BillingResult {
    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }
}
