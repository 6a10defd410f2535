package com.dorsavia.passenger.constant;

/** Values shared across the app.
 */
public class CommonParams {


    /** When a ride is paid: before or after it.
     */
    public enum PAYMENT_MODE { PREPAID, POSTPAID }


    /** Whether a dropoff location is asked for.
     */
    public enum DROPOFF_MODE_BOOLEAN { DISABLED, ENABLED }


    /** The ways a passenger can pay.
     */
    public enum PAYMENT_METHOD { CASH, CREDIT_CARD, ACCOUNT, PAYPAL, BITCOIN, OTHER }


    /** The card payment gateways.
     */
    public enum PAYMENT_GATEWAY_OPERATOR { BRAINTREE, PAYU }
}
