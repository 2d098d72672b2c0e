/*
 * Holds one payment card's details as plain string fields and maps the card's brand to a drawable
 * for display. Only brand, expiry, id and the last four digits have getters. The class itself
 * never assigns any field, so every value stays null until it is filled by other means.
 */
package com.cytevex.android.cytevex.data.model;

import com.cytevex.android.cytevex.R;

public class CardModel {
    private String address_city;
    private String address_country;
    private String address_line1;
    private String address_line1_check;
    private String address_line2;
    private String address_state;
    private String address_zip;
    private String address_zip_check;
    private String brand;
    private String country;
    private String customer;
    private String cvc_check;
    private String dynamic_last4;
    private String id;
    private String last4;
    private String name;
    private String object;
    private String funding;
    private String tokenization_method;
    private String fingerprint;
    /**
     * Expiry month and year are kept as strings, so nothing here checks their range or format.
     */
    private String exp_month;
    private String exp_year;

    public String getBrand() {
        return this.brand;
    }

    public String getExp_month() {
        return this.exp_month;
    }

    public String getExp_year() {
        return this.exp_year;
    }

    /**
     * The match is exact and case-sensitive. "Visa" gets the Visa icon, but "visa", any other
     * brand, or a null brand falls through to card_cb without throwing.
     */
    public int getIconId() {
        if ("Visa".equals(this.brand)) {
            return R.drawable.ic_picto_visa;
        }
        if ("MasterCard".equals(this.brand)) {
            return R.drawable.ic_picto_mastercard;
        }
        return R.drawable.card_cb;
    }

    public String getId() {
        return this.id;
    }

    public String getLast4() {
        return this.last4;
    }
}
