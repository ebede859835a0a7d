/*
 * Checks for and buys the ads-free product. Once the billing client is connected, onConnected
 * looks for an earlier purchase and otherwise starts the purchase flow, whose result arrives in
 * onPurchasesUpdated. Either path that finds the product calls grant, which stores "a40" and
 * removes the drawer entry.
 */
package billing;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.List;

/**
 * The ads-free purchase (product productIdSuffix). Once the store reports it bought, "a40" is set
 * and the drawer's ads-free entry goes away.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public final Context context;
    public boolean ready;
    public String productIdSuffix;
    public BillingClient billingClient;

    public BillingHelper(DBhandlerActivity activity) {
        // The activity is kept as the context and cast back to DBhandlerActivity for the billing
        // flow and the drawer change.
        context = activity;
    }

    /**
     * With the store connected: an earlier purchase counts at once, otherwise the purchase starts.
     */
    public void onConnected() {
        if (isBought(billingClient.queryPurchases(BillingClient.SkuType.INAPP))) {
            grant();
            return;
        }
        billingClient.launchBillingFlow((DBhandlerActivity) context, productIdSuffix);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only an OK response whose list holds the product counts; any other response code, or an
        // OK list without it, shows the toast.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && isBought(purchases)) {
            grant();
        } else {
            Util.showToast(context, "The purchase was not completed", Toast.LENGTH_LONG);
        }
    }

    private boolean isBought(List<Purchase> purchases) {
        // A null list counts as not bought instead of failing in the loop.
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(productIdSuffix)) {
                return true;
            }
        }
        return false;
    }

    private void grant() {
        PreferenceStore.putBoolean(context, "a40", true);
        ((DBhandlerActivity) context).removeAdsMenuItem();
    }
}
