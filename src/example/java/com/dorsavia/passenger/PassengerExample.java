/*
 * Starts the app under Robolectric, posts a signed-in session, then builds a card, fleet
 * parameters, an address and a price from sample server JSON and prints each one. The activity is
 * set up first so that MainActivity.instance exists as a Context for the later steps. The session
 * is posted sticky, so an account manager created afterwards still receives it when it registers.
 */
package com.dorsavia.passenger;

import com.dorsavia.passenger.event.SessionEvent;
import com.dorsavia.passenger.model.CreditCard;
import com.dorsavia.passenger.model.FleetParams;
import com.dorsavia.passenger.model.GoogleAddress;
import com.dorsavia.passenger.model.Price;
import com.dorsavia.passenger.model.UserAccount;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Example run: Robolectric plays the Android host, starts the app and feeds it a few server answers. */
@RunWith(RobolectricTestRunner.class)
public class PassengerExample {

    @Test
    public void run() throws Exception {
        // setup drives the activity through onCreate, so MainActivity.instance is set before the
        // next line reads it.
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("started: " + MainActivity.instance.getClass().getSimpleName());
        // what signing in does
        EventBus.getDefault().postSticky(new SessionEvent(new UserAccount("example-token")));

        // The token is a number here; CreditCardTest expects such a token to be read back as its
        // text.
        CreditCard card = CreditCard.create(new JSONObject("{\"card\": {\"cardholderName\": \"Ann Lee\", \"token\": 4711,"
                + " \"maskedNumber\": \"411111******1111\", \"cardType\": \"Visa\", \"expirationDate\": \"12/30\"}}"));
        System.out.println("card: " + card.getDisplayNumber() + " " + card.toJson());

        FleetParams fleet = FleetParams.create();
        // Payment entries sit under data.mobile.payment_methods, and a type ending in _disabled is
        // the off form that PaymentMethod recognises.
        fleet.updateFromJson(new JSONObject("{\"data\": {\"moto\": \"Ride on\", \"mobile\": {\"payment_methods\":"
                + " [{\"type\": \"cash_disabled\"}, {\"type\": \"braintree\"}, {\"type\": \"paypal\"}]}}}"));
        System.out.println("fleet: " + fleet.getMoto() + ", " + fleet.countPaymentMethods() + " payment methods, first "
                + fleet.getPaymentMethod());

        GoogleAddress address = GoogleAddress.create(new JSONObject("{\"results\": [{\"formatted_address\": \"12 Main St\","
                + " \"geometry\": {\"location\": {\"lat\": 51.5, \"lng\": -0.12}}}]}"));
        System.out.println("address: " + address.toJson());

        Price price = Price.create(new JSONObject("{\"value\": 12.5, \"currency\": \"EUR\"}"));
        System.out.println("price: " + price.formatAmount(0.0));
    }
}
