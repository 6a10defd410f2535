/*
 * Ties the PayU payment option to PaymentMethods.PAYU through the superclass constructor.
 */
package com.dorsavia.passenger.model.payment;

import com.dorsavia.passenger.model.PaymentMethods;

public class PayuMethod extends PaymentMethod {


    public PayuMethod() {
        super(PaymentMethods.PAYU);
    }
}
