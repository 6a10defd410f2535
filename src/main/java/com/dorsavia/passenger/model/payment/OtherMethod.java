/*
 * Payment method typed by PaymentMethods.OTHER; its behaviour is inherited.
 */
package com.dorsavia.passenger.model.payment;

import com.dorsavia.passenger.model.PaymentMethods;

public class OtherMethod extends PaymentMethod {


    public OtherMethod() {
        super(PaymentMethods.OTHER);
    }
}
