package com.sydevan.me.data.model;

import java.util.HashMap;

/**
 * Per-country constants; the payment map gives each payment method key its display name.
 */
public class CountryConstants {

    private HashMap<String, String> paymentMethodHashmap;

    public HashMap<String, String> getPaymentMethodHashmap() {
        return paymentMethodHashmap;
    }
}
