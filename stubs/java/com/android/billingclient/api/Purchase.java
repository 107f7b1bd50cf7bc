// Stand-in for Google Play Billing's Purchase (not the real SDK). Its public constructor is for
// tests only (to hand purchases to BillingClient.Store); nothing in the app makes one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    private final String productId;
    private final int purchaseState;
    /**
     * Each object gets a fresh random token, unlike Play Billing, which reads the token from the
     * purchase data.
     */
    private final String purchaseToken = UUID.randomUUID().toString();
    private boolean acknowledged;

    /** For tests only: a purchase of one product in the given PurchaseState. */
    public Purchase(String productId, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
