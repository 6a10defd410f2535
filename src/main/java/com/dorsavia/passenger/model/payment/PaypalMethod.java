/*
 * Ties the PayPal payment option to PaymentMethods.PAYPAL through the superclass constructor.
 */
package com.dorsavia.passenger.model.payment;

import com.dorsavia.passenger.model.PaymentMethods;

public class PaypalMethod extends PaymentMethod {


    public PaypalMethod() {
        super(PaymentMethods.PAYPAL);
    }
}
