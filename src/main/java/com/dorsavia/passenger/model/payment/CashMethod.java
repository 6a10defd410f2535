/*
 * Payment method typed by PaymentMethods.CASH; its behaviour is inherited.
 */
package com.dorsavia.passenger.model.payment;

import com.dorsavia.passenger.model.PaymentMethods;

public class CashMethod extends PaymentMethod {


    public CashMethod() {
        super(PaymentMethods.CASH);
    }
}
