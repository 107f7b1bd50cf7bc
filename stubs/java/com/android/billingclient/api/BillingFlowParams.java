// Stand-in for Google Play Billing's BillingFlowParams (not the real SDK): the products a purchase
// flow is for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * build() accepts an empty product list in this stub, while Play Billing's build() throws
 * IllegalArgumentException.
 */
public class BillingFlowParams {
    final List<ProductDetailsParams> products;

    private BillingFlowParams(List<ProductDetailsParams> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> products = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(products);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
