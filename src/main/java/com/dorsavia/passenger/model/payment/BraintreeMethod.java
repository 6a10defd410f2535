/*
 * Payment method typed by PaymentMethods.BRAINTREE; all its behaviour comes from PaymentMethod.
 */
package com.dorsavia.passenger.model.payment;

import com.dorsavia.passenger.model.PaymentMethods;

public class BraintreeMethod extends PaymentMethod {


    public BraintreeMethod() {
        super(PaymentMethods.BRAINTREE);
    }
}
