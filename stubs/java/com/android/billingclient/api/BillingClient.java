// Stand-in for Google Play Billing's BillingClient (not the real SDK): a store that answers unpaid.
// Connecting always succeeds; the catalogue holds one in-app product, "ad_free"; a purchase flow
// ends cancelled (USER_CANCELED to the PurchasesUpdatedListener); queries list the purchases the
// store holds, none unless a test put them there through BillingClient.Store. Answers are given on
// the calling thread before the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always ends OK at once. onBillingServiceDisconnected is never called, though Play
     * Billing may call it when the service drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            if ("ad_free".equals(p.productId) && ProductType.INAPP.equals(p.productType)) {
                found.add(new ProductDetails(p.productId, p.productType));
            }
        }
        l.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED),
                ready ? found : new ArrayList<>());
    }

    /**
     * A held purchase of a requested product answers ITEM_ALREADY_OWNED; a purchase a test queued
     * with Store.setNextFlowPurchase is bought (OK); otherwise the user cancels.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        List<String> wanted = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.products) wanted.add(p.productDetails.getProductId());
        Purchase bought = null;
        int code = BillingResponseCode.USER_CANCELED;
        synchronized (Store.class) {
            for (Purchase held : Store.purchases) {
                if (wanted.containsAll(held.getProducts())) code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
            if (code != BillingResponseCode.ITEM_ALREADY_OWNED && Store.nextFlowPurchase != null
                    && wanted.containsAll(Store.nextFlowPurchase.getProducts())) {
                bought = Store.nextFlowPurchase;
                Store.nextFlowPurchase = null;
                Store.purchases.add(bought);
                code = BillingResponseCode.OK;
            }
        }
        List<Purchase> list = new ArrayList<>();
        if (bought != null) list.add(bought);
        listener.onPurchasesUpdated(result(code), bought == null ? null : list);
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (Store.class) {
            if (ready && ProductType.INAPP.equals(params.productType)) list.addAll(Store.purchases);
        }
        l.onQueryPurchasesResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), list);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (Store.class) {
            for (Purchase held : Store.purchases) {
                if (held.getPurchaseToken().equals(params.purchaseToken)
                        && held.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    held.acknowledge();
                    code = BillingResponseCode.OK;
                }
            }
        }
        l.onAcknowledgePurchaseResponse(result(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /**
     * For tests only (nothing in the app calls it): the purchases the store holds for this account,
     * shared by every client in the process. Empty unless a test fills it.
     */
    public static final class Store {
        static final List<Purchase> purchases = new ArrayList<>();
        static Purchase nextFlowPurchase;

        private Store() {
        }

        /** Replaces the purchases the store holds (an empty list: unpaid again). */
        public static synchronized void setPurchases(List<Purchase> held) {
            purchases.clear();
            purchases.addAll(held);
            nextFlowPurchase = null;
        }

        /** The next purchase flow for this purchase's product ends bought with it (null: cancelled). */
        public static synchronized void setNextFlowPurchase(Purchase purchase) {
            nextFlowPurchase = purchase;
        }
    }
}
