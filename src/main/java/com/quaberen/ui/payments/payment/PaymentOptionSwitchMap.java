/*
 * Builds three int tables once, when the class is loaded, that turn an enum constant's ordinal
 * into a small case number. Two tables are indexed by PaymentMode ordinals and one by
 * PaymentGateway ordinals. A switch reads table[constant.ordinal()] and branches on the number, so
 * case numbers stay fixed even if the enum constants are reordered, because the tables are rebuilt
 * from the current ordinals on load. The two PaymentMode tables number the same constants
 * differently, so each must only be read by the switch written against its numbering.
 */
package com.quaberen.ui.payments.payment;

import com.quaberen.utils.PaymentGateway;

// Ordinal-to-case lookup tables for switches over the payment enums.
public final class PaymentOptionSwitchMap {
    /**
     * Sized by values().length, so every PaymentMode ordinal is a valid index. A constant added to
     * the enum but not set below keeps the default 0, which matches no case numbered from 1.
     */
    public static final int[] $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption = new int[PaymentMode.values().length];
    public static final int[] $SwitchMap$com$quaberen$utils$PaymentGateway;
    public static final int[] $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$;

    static {
        // Each constant is read into a local once, and the same locals index the third table
        // further down.
        PaymentMode paytm = PaymentMode.PAYTM;
        // For example, PAYTM gets case 1 here while the third table gives it 2, so a switch
        // reading this table treats PAYTM as case 1.
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[paytm.ordinal()] = 1;
        PaymentMode payu = PaymentMode.PAYU;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[payu.ordinal()] = 2;
        PaymentMode freecharge = PaymentMode.FREECHARGE;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[freecharge.ordinal()] = 3;
        PaymentMode mobikwik = PaymentMode.MOBIKWIK;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[mobikwik.ordinal()] = 4;
        PaymentMode phonePe = PaymentMode.PHONE_PE;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[phonePe.ordinal()] = 5;
        PaymentMode hdfcBank = PaymentMode.HDFC_BANK;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[hdfcBank.ordinal()] = 6;
        PaymentMode stateBankOfIndia = PaymentMode.STATE_BANK_OF_INDIA;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[stateBankOfIndia.ordinal()] = 7;
        PaymentMode icici = PaymentMode.ICICI;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[icici.ordinal()] = 8;
        PaymentMode axis = PaymentMode.AXIS;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[axis.ordinal()] = 9;
        PaymentMode kotak = PaymentMode.KOTAK;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[kotak.ordinal()] = 10;
        PaymentMode moreBanks = PaymentMode.MORE_BANKS;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[moreBanks.ordinal()] = 11;
        PaymentMode netBanking = PaymentMode.NET_BANKING;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[netBanking.ordinal()] = 12;
        PaymentMode moreWallets = PaymentMode.MORE_WALLETS;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[moreWallets.ordinal()] = 13;
        PaymentMode wallets = PaymentMode.WALLETS;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[wallets.ordinal()] = 14;
        PaymentMode recent = PaymentMode.RECENT;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[recent.ordinal()] = 15;
        PaymentMode moreUpi = PaymentMode.MORE_UPI;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[moreUpi.ordinal()] = 16;
        PaymentMode cards = PaymentMode.CARDS;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[cards.ordinal()] = 17;
        PaymentMode upi = PaymentMode.UPI;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[upi.ordinal()] = 18;
        PaymentMode upiOption = PaymentMode.UPI_OPTION;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption[upiOption.ordinal()] = 19;
        // The gateway table numbers PAYU, PAYTM and CASHFREE as 1 to 3; any other PaymentGateway
        // constant reads 0.
        $SwitchMap$com$quaberen$utils$PaymentGateway = new int[PaymentGateway.values().length];
        $SwitchMap$com$quaberen$utils$PaymentGateway[PaymentGateway.PAYU.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$PaymentGateway[PaymentGateway.PAYTM.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$PaymentGateway[PaymentGateway.CASHFREE.ordinal()] = 3;
        // Same index space as the first table but in a different order: PAYU is 1, PAYTM 2,
        // MORE_WALLETS 3 and NET_BANKING 4. Each of the 19 constants set in the first table gets a
        // number from 1 to 19 here too.
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$ = new int[PaymentMode.values().length];
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[payu.ordinal()] = 1;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[paytm.ordinal()] = 2;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[moreWallets.ordinal()] = 3;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[netBanking.ordinal()] = 4;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[moreBanks.ordinal()] = 5;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[freecharge.ordinal()] = 6;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[mobikwik.ordinal()] = 7;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[phonePe.ordinal()] = 8;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[hdfcBank.ordinal()] = 9;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[stateBankOfIndia.ordinal()] = 10;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[icici.ordinal()] = 11;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[axis.ordinal()] = 12;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[kotak.ordinal()] = 13;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[upi.ordinal()] = 14;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[moreUpi.ordinal()] = 15;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[cards.ordinal()] = 16;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[recent.ordinal()] = 17;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[wallets.ordinal()] = 18;
        $SwitchMap$com$quaberen$ui$payments$payment$PaymentOption$[upiOption.ordinal()] = 19;
    }
}
