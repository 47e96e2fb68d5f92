package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which needs the
 * Play Store app. The store's catalogue and the user's unconsumed purchases are kept here in memory.
 * No purchase completes: a launched flow ends as cancelled by the user, unless a test's own call to
 * payNextPurchase() lets the next one be paid. Products come from addProduct (a test or the start).
 * Callbacks run on the main thread, as the library's do.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The store's products by id, and the purchases owned and not yet consumed. */
    public static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    public static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext = false;

    public static void addProduct(String productId, long priceAmountMicros, String currencyCode) {
        // Prices are always formatted for the US locale here; Play formats them for the user's own
        // store country.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currencyCode));
        products.put(productId, new ProductDetails(productId, priceAmountMicros, currencyCode, format.format(priceAmountMicros / 1000000.0)));
    }

    /** The next launched billing flow is paid instead of cancelled. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /** Adds a paid purchase of the product that nobody consumed yet, e.g. from an earlier run. */
    public static Purchase addOwnedPurchase(String productId) {
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), productId, UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
        owned.add(purchase);
        return purchase;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect, and build() works without it; the library's build() throws unless pending
         * purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once, before the setup callback runs; the library's client is ready only after
        // it has connected to Play.
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (ProductType.INAPP.equals(product.productType) && products.containsKey(product.productId))
                found.add(products.get(product.productId));
        }
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        handler.post(() -> responseListener.onProductDetailsResponse(result, ready ? found : new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        // Only the first product is read, and the activity and account id are ignored; the library
        // shows Play's purchase screen instead.
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (!products.containsKey(details.getProductId())) return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable.");
        boolean paid = payNext;
        payNext = false;
        handler.post(() -> {
            if (paid) {
                List<Purchase> list = new ArrayList<>();
                list.add(addOwnedPurchase(details.getProductId()));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // Consuming and listing purchases answer even when not connected, where the library
        // answers SERVICE_DISCONNECTED.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                code = BillingResponseCode.OK;
                break;
            }
        }
        BillingResult result = new BillingResult(code, "");
        handler.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = ProductType.INAPP.equals(params.productType) ? new ArrayList<>(owned) : new ArrayList<>();
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }
}
