/*
 * Defines the payment options, each with a numeric id, an icon resource and a display title, and
 * finds an option from a string that holds either its id or its title.
 */
package com.quaberen.ui.payments.payment

import com.quaberen.R

/**
 * The ids fall in blocks: wallets in the 4000s with MORE_WALLETS at 3999, banks in the 3000s with
 * MORE_BANKS at 2999, UPI at 2000 with MORE_UPI at 1999, and CARDS at 1000, while RECENT (500) and
 * UPI_OPTION (20) stand apart. title is a var on an enum constant, so a change to it is seen
 * everywhere and changes what findPaymentMode matches.
 */
enum class PaymentMode(val id: Int, val icon: Int, var title: String) {
    RECENT(500, R.drawable.ic_wallet, "Recents"),
    WALLETS(4000, R.drawable.ic_wallet, "Wallets"),
    MORE_WALLETS(3999, R.drawable.ic_more_horiz, "More"),
    FREECHARGE(4001, R.drawable.payment_freecharge_icon, "Freecharge"),
    MOBIKWIK(4002, R.drawable.payments_mobikwik_icon, "MobiKwik"),
    PAYTM(4007, R.drawable.payments_paytm_icon, "PayTm"),
    PHONE_PE(4009, R.drawable.payment_phonepe_icon, "PhonePe"),
    PAYU(4050, R.drawable.iconfinder_payment_payu_money_1247733, "PayU"),
    NET_BANKING(3000, R.drawable.ic_wallet, "NetBanking"),
    MORE_BANKS(2999, R.drawable.ic_more_horiz, "More"),
    HDFC_BANK(3021, R.drawable.payment_hdfc_bank, "Hdfc"),
    STATE_BANK_OF_INDIA(3044, R.drawable.payment_sbi_bank, "Sbi"),
    ICICI(3022, R.drawable.payment_icici_bank, "ICICI"),
    AXIS(3003, R.drawable.payment_axis_bank, "Axis"),
    KOTAK(3032, R.drawable.payment_kotak_bank, "Kotak"),
    UPI(2000, R.drawable.ic_wallet, "Upi Payment"),
    UPI_OPTION(20, R.drawable.ic_wallet, "Upi Options"),
    MORE_UPI(1999, R.drawable.ic_more_horiz, "More"),
    CARDS(1000, R.drawable.ic_wallet, "Credit / Debit Card");

    companion object {

        @JvmStatic
        fun findPaymentMode(id: String): PaymentMode? {
            // Matches either the numeric id as text or the exact, case-sensitive title; the first
            // match in declaration order wins, so "More" gives MORE_WALLETS rather than
            // MORE_BANKS or MORE_UPI. Returns null when nothing matches.
            for (modes in PaymentMode.values()) {
                // The id is compared as text, so "4001" finds FREECHARGE but "04001" or " 4001"
                // finds nothing.
                if (modes.id.toString() == id || modes.title == id)
                    return modes
            }
            return null
        }
    }

}
