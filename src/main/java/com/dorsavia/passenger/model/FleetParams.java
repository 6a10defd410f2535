/*
 * Holds a fleet's configuration as received from the server: booking limits, payment method flags,
 * tracking and API settings, and nested AndroidParams and MobileParams objects that many getters
 * delegate to. Instances come only from create(), which fills defaults and registers the object on
 * the default EventBus for sticky SessionEvent delivery. After that, updateFromJson merges server
 * JSON key by key and routes the "android", "mobile" and "vehicle_types" sections to their own
 * handlers, while toJson writes the state back out. Icon URLs from the vehicle types section go
 * into a synchronized map and are loaded on background threads. getVehicleTypeIcon downloads each
 * icon with an access token and caches the drawable in a second synchronized map that those
 * threads share.
 */
package com.dorsavia.passenger.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dorsavia.passenger.LoginActivity;
import com.dorsavia.passenger.MainActivity;
import com.dorsavia.passenger.constant.CommonParams;
import com.dorsavia.passenger.event.SessionEvent;
import com.dorsavia.passenger.manager.UserAccountManager;
import com.dorsavia.passenger.model.params.AndroidParams;
import com.dorsavia.passenger.model.params.MobileParams;
import com.dorsavia.passenger.util.ErrorLogger;
import com.dorsavia.passenger.util.JsonHelper;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utilslib.LogHelper;

/** Parameters for a fleet.
 */
public class FleetParams {


    /** Mobile parameters.
     */
    private MobileParams mobileParams;


    /** Android parameters.
     */
    private AndroidParams androidParams;


    /** Friendly name for this fleet.
     */
    private String name;


    /** Currency code to be used when dealing with monetary values.
     */
    private String currencyCode;


    /** Moto value for this fleet.
     */
    private String moto;


    /** Alternative Pickup PIN Label.
     */
    private String alternativePickupPinLabel;


    /** Flag toggling the cash pay method on or off.
     */
    private boolean cashPaymentEnabled;


    /** Flag toggling the creditcard pay method on or off.
     */
    private boolean creditCardPaymentEnabled;


    /** Flag toggling the paypal pay method on or off.
     */
    private boolean paypalPaymentEnabled;


    /** Flag toggling the Bitcoin pay method on or off.
     */
    private boolean bitcoinPaymentMethodEnabled;


    /** Flag toggling the account pay method on or off.
     */
    private boolean accountPaymentMethodEnabled;


    /** The payment gateway configured for the given fleet.
     */
    private CommonParams.PAYMENT_GATEWAY_OPERATOR paymentGatewayOperator;


    /** The name of custom payment gateway (if any) configured for the given fleet.
     */
    private String paymentGatewayName;


    /** Notes to be displayed to the passenger about the dropoff location.
     */
    private String dropoffNote;


    /** The minimal number of passengers the server supports/can handle.
     */
    private int minPassengerCount;


    /** The minimal number of pieces of luggage the server supports/can handle.
     */
    private int minLuggageCount;


    /** Maximum length for Notes fields.
     */
    private int maxNotesLength;


    /** Flag toggling the booking tracking on or off.
     */
    private boolean bookingTrackingEnabled;


    /** The url the user should go when they want to track their bookings.
     */
    private String bookingTrackingUrl;


    /** Minimal length for voucher fields (by default 1).
     */
    private int minVoucherLength;


    /** Maximum length for voucher fields (by default 8).
     */
    private int maxVoucherLength;


    /** Overrides the default API endpoint.
     */
    private String apiUrl;


    /** Google Maps API client id.
     */
    private String googleApiClientId;


    /** Google Maps API private key.
     */
    private String googleApiPrivateKey;


    /** Minimal length for user passwords (by default 1).
     */
    private int minPasswordLength;


    /** Default payment mode.
     */
    private static final CommonParams.PAYMENT_MODE defaultPaymentMode = CommonParams.PAYMENT_MODE.PREPAID;


    /** Default dropoff mode.
     */
    private static final CommonParams.DROPOFF_MODE_BOOLEAN defaultDropoffMode = CommonParams.DROPOFF_MODE_BOOLEAN.DISABLED;



    /**
     * Last account delivered by a SessionEvent; onEvent is the only place in this class that
     * writes it.
     */
    private UserAccount account;


    private JSONObject rawJson = null;


    /**
     * Vehicle type key to icon URL, filled by updateVehicleTypesFromJson; a key must be here
     * before getVehicleTypeIcon can download its icon.
     */
    private Map<String, String> vehicleIconUrls;
    /**
     * Cache of downloaded drawables under the same keys as vehicleIconUrls. Loader threads and
     * callers reach both maps at once, which is why create() wraps them as synchronized maps. The
     * check-then-put in getVehicleTypeIcon also locks this map explicitly, because the wrapper
     * only makes single calls atomic.
     */
    private Map<String, Drawable> vehicleIcons;


    /**
     * EventBus subscriber method. Because the constructor uses registerSticky, the latest sticky
     * SessionEvent arrives as soon as the object registers, and every later event replaces
     * account. A null event leaves the previous account in place.
     */
    public void onEvent(SessionEvent event)  {
        if (event != null) {
            account = event.account;
        }
    }


    /** Internal constructor tied to factory method; registers for sticky session events.
     */
    private FleetParams() {
        mobileParams = new MobileParams();
        androidParams = new AndroidParams();
        // The sticky registration can call onEvent before create() continues, so account may
        // already be set while the defaults below are applied; none of those defaults touch
        // account.
        EventBus.getDefault().registerSticky(this);
    }


    /** Factory method for convenience.
     */
    public static FleetParams create() {
        // The defaults here match the fallbacks updateFromJson passes to optInt: 256 for max notes
        // length, 1 and 8 for voucher lengths, 1 for password length and 0 for the minimum counts.
        // So a key whose value isn't a number resets the field to the same value it had at
        // creation.
        FleetParams value = new FleetParams();
        // Each sub-object applies its defaults to itself, being both the receiver and the
        // argument.
        value.androidParams.applyDefaults(value.androidParams);
        value.mobileParams.applyDefaults(value.mobileParams);
        value.name = null;
        value.currencyCode = null;
        value.moto = null;
        value.alternativePickupPinLabel = null;
        value.cashPaymentEnabled = false;
        value.accountPaymentMethodEnabled = false;
        value.creditCardPaymentEnabled = false;
        value.bitcoinPaymentMethodEnabled = false;
        value.paypalPaymentEnabled = false;
        value.paymentGatewayOperator = null;
        value.paymentGatewayName = null;
        value.dropoffNote = null;
        value.minPassengerCount = 0;
        value.minLuggageCount = 0;
        value.maxNotesLength = 256;
        value.bookingTrackingEnabled = false;
        value.bookingTrackingUrl = null;
        value.minVoucherLength = 1;
        value.maxVoucherLength = 8;
        value.apiUrl = null;
        value.minPasswordLength = 1;


        // Each instance gets its own maps. They must exist before any update, because
        // updateVehicleTypesFromJson and getVehicleTypeIcon use them without null checks.
        value.vehicleIconUrls = Collections.synchronizedMap(new HashMap<>());
        value.vehicleIcons = Collections.synchronizedMap(new HashMap<>());


        return value;
    }


    /**
     * Builds a JSON snapshot under the same keys updateFromJson reads. Optional strings such as
     * moto, the pickup PIN label, the tracking URL and the Google credentials are written only
     * when their has* check passes, so an unset value leaves the key out rather than writing an
     * empty one. The Google API private key is included whenever it is set.
     */
    public JSONObject toJson() {
        JSONObject jObj = new JSONObject();
        JSONObject jObjSub;

        try {
            // Construct JSON object
            jObj.put("name", getName());
            if (hasMoto()) jObj.put("moto", getMoto());
            if (hasAlternativePickupPinLabel()) jObj.put("alternative_pickup_pin_label", getAlternativePickupPinLabel());
            jObj.put("account_payment_method_enabled", isAccountPaymentMethodEnabled());
            jObj.put("bitcoin_payment_method_enabled", isBitcoinPaymentMethodEnabled());
            jObj.put("min_passenger_count", getMinPassengerCount());
            jObj.put("min_luggage_count", getMinLuggageCount());
            jObj.put("max_notes_length", getMaxNotesLength());
            jObj.put("booking_tracking_enabled", isBookingTrackingEnabled());
            if (hasBookingTrackingUrl()) jObj.put("booking_tracking_url", getBookingTrackingUrl());
            jObj.put("min_voucher_length", getMinVoucherLength());
            jObj.put("max_voucher_length", getMaxVoucherLength());
            jObj.put("api_url", getApiUrl());
            if (hasGoogleApiClientId()) jObj.put("google_api_client_id", getGoogleApiClientId());
            if (hasGoogleApiPrivateKey()) jObj.put("google_api_private_key", getGoogleApiPrivateKey());
            jObj.put("min_password_length", getMinPasswordLength());


            // A fresh object is made for each nested section, then filled by that section's own
            // writeJson before being attached under "android" or "mobile".
            jObjSub = new JSONObject();
            androidParams.writeJson(jObjSub);
            jObj.put("android", jObjSub);


            jObjSub = new JSONObject();
            mobileParams.writeJson(jObjSub);
            jObj.put("mobile", jObjSub);


        } catch (JSONException e) {
            // Any JSONException throws away the partly built object and returns null, so callers
            // must check the result for null.
            LogHelper.error("[FLEETPARAMS] serialization failed", e);
            jObj = null;
        }
        return jObj;
    }


    /**
     * Returns the cached drawable for the key, or downloads it on the calling thread when only a
     * URL is known. Returns null when the key is unknown, when no access token source exists, or
     * when the download fails. Android rejects network access on the main thread, so the download
     * path has to run on a worker thread.
     */
    public Drawable getVehicleTypeIcon(String name)
    {
        LogHelper.debug("[FLEETPARAMS] LoadVehicleTypeIcon called with pk: " + name);
        Drawable icon = null;


        // Check if we have the icon in a cache somewhere, its in here
        if (this.vehicleIcons.containsKey(name))
        {
            icon = this.vehicleIcons.get(name);
        }
        // No icon in cache, lets see if we know where to find it
        else if (this.vehicleIconUrls.containsKey(name))
        {
            // Get url for this vehicletype and append access token
            String iconUrl = this.vehicleIconUrls.get(name);
            String requestUrl;
            Context context;

            // The context for UserAccountManager comes from whichever activity instance exists,
            // with MainActivity checked first.
            if (MainActivity.instance != null)
                context = MainActivity.instance;
            else
                context = LoginActivity.instance;

            // Token sources are tried in order: the sticky SessionEvent's account first, then the
            // manager's current account. The account field filled by onEvent isn't consulted. If
            // neither source exists, the method returns null and caches nothing.
            SessionEvent event = EventBus.getDefault().getStickyEvent(SessionEvent.class);
            UserAccount acc = UserAccountManager.getInstance(context).getCurrentAccount();
            if (event != null) {

                String accessToken = event.account.getAccessToken();

                // The token becomes the URL's only query parameter: an icon_url value U and token
                // T give the request URL U?access_token=T. The log lines below print iconUrl, not
                // this request URL.
                requestUrl = iconUrl + "?access_token=" + accessToken;
            }
            else if (acc != null) {
                String accessToken = acc.getAccessToken();
                requestUrl = iconUrl + "?access_token=" + accessToken;
            }
            else
                return null;



            // Logged without the access token
            ErrorLogger.log("SCS", "SCSI ...... ICONURL: " + iconUrl);
            // Fetch icon from url
            LogHelper.debug("[FLEETPARAMS] vehicle icon downloading :" + iconUrl);
            // Try-with-resources closes the stream. Any failure, including a content object that
            // isn't an InputStream and so fails the cast, ends in the catch below.
            try (InputStream is = (InputStream) new URL(requestUrl).getContent()) {
                Drawable d = Drawable.createFromStream(is, "src name");
                // Two threads can download the same key at once. The put-if-absent under the map's
                // lock keeps whichever drawable was stored first, and both callers return that
                // same stored object.
                synchronized (this.vehicleIcons) {
                    if (!this.vehicleIcons.containsKey(name)) {
                        this.vehicleIcons.put(name, d);
                    }
                    icon = this.vehicleIcons.get(name);
                }
            } catch (Exception e)
            {
                LogHelper.error("[FLEETPARAMS] LoadVehicleTypeIcon exception during get url ", e);



                // Nothing is cached on failure, so a later call for the same key downloads again.
                icon = null;
            }
        }

        return icon;
    }


    /** Stores the vehicle icon urls found in the provided JSON and starts loading each icon.
     * @param jsonVehicleTypes the object holding the vehicle types json.
     * @return always false.
     */
    public boolean updateVehicleTypesFromJson(JSONObject jsonVehicleTypes) {
        // Every top-level value that is a JSON object counts as a vehicle type under its key;
        // values of other kinds are skipped. A null argument does nothing.
        LogHelper.debug("[FLEETPARAMS] updateFromVTJson called with json: " + jsonVehicleTypes);
        if (jsonVehicleTypes != null) {
            Iterator<String> keys = jsonVehicleTypes.keys();

            while( keys.hasNext() ){
                String key = keys.next();



                try
                {
                    // Need to make sure we dont try to parse subnodes
                    if (jsonVehicleTypes.get(key) instanceof JSONObject )
                    {
                        JSONObject jsonDetails = jsonVehicleTypes.optJSONObject(key);


                        // We have vehicleicon info add it to map for later use.
                        String vehicleIcon = JsonHelper.getString(jsonDetails, "icon_url");
                        // Entries without a non-empty icon_url are skipped, and URLs stored by
                        // earlier calls stay in the map.
                        if (!TextUtils.isEmpty(vehicleIcon))
                        {
                            LogHelper.debug("[FLEETPARAMS] updateFromVTJson added: " + key + " ==> " + vehicleIcon);
                            ErrorLogger.log("SCS", "[FLEETPARAMS] updateFromVTJson added: " + key + " ==> " + vehicleIcon);

                            // The URL is stored before the thread starts. Thread.start orders
                            // earlier writes before the new thread's actions, so the loader can
                            // see this entry.
                            this.vehicleIconUrls.put(key, vehicleIcon);

                            // A new thread starts for every icon each time this method runs, with
                            // no pooling, and receives this instance and the vehicle type key.
                            VehicleIconLoader task = new VehicleIconLoader(this, key);
                            new Thread(task).start();
                        }
                    }
                }
                catch (JSONException e)
                {
                    LogHelper.error("[FLEETPARAMS] exception during updateFromVTJson ", e);
                }
            }
        }
        // Always returns false, and updateFromJson ignores the result anyway.
        return false;
    }


    /** Updates the fleet params using the provided JSON.
     * @param jsonFleetParams the object holding the updated params json.
     * @return true when any of the fleet's own fields was present.
     */
    public boolean updateFromJson(JSONObject jsonFleetParams) {
        LogHelper.debug("[FLEETPARAMS] updateFromJson called");
        if (jsonFleetParams != null) {
            boolean changed = false;


            // check if we received the whole response
            if (jsonFleetParams.has("data")) {
                jsonFleetParams = jsonFleetParams.optJSONObject("data");
                if (jsonFleetParams == null) {
                    LogHelper.warn("[FLEETPARAMS] invalid object provided");
                    return changed;
                }
            }
            // The nested sections go to their own objects, and their outcome doesn't feed into
            // changed. So JSON holding only "android", "mobile" or "vehicle_types" returns false
            // even when those sections changed state.
            if (jsonFleetParams.has("android")) {
                androidParams.updateFromJson(jsonFleetParams.optJSONObject("android"));
            }
            if (jsonFleetParams.has("mobile")) {
                mobileParams.updateFromJson(jsonFleetParams.optJSONObject("mobile"));
            }



            if (jsonFleetParams.has("vehicle_types")) {
                updateVehicleTypesFromJson(jsonFleetParams.optJSONObject("vehicle_types"));
            }



            // For each of the fleet's own keys, changed is set because the key is present, not
            // from the setter's result. For example, sending the same name twice returns true both
            // times.
            if (jsonFleetParams.has("name")) {
                name = JsonHelper.getString(jsonFleetParams, "name");
                changed = true;
            }
            if (jsonFleetParams.has("account_payment_method_enabled")) {
                accountPaymentMethodEnabled = JsonHelper.getBoolean(jsonFleetParams, "account_payment_method_enabled", false);
                changed = true;
            }
            if (jsonFleetParams.has("bitcoin_payment_method_enabled")) {
                bitcoinPaymentMethodEnabled = JsonHelper.getBoolean(jsonFleetParams, "bitcoin_payment_method_enabled", false);
                changed = true;
            }
            if (jsonFleetParams.has("moto")) {
                setMoto(JsonHelper.getString(jsonFleetParams, "moto"));
                changed = true;
            }
            if (jsonFleetParams.has("alternative_pickup_pin_label")) {
                setAlternativePickupPinLabel(JsonHelper.getString(jsonFleetParams, "alternative_pickup_pin_label"));
                changed = true;
            }
            if (jsonFleetParams.has("min_passenger_count")) {
                // optInt returns the given fallback when the value isn't a number. For example,
                // "min_passenger_count": "x" sets the minimum to 0.
                setMinPassengerCount(jsonFleetParams.optInt("min_passenger_count", 0));
                changed = true;
            }
            if (jsonFleetParams.has("luggage_adjustment_option_enabled")) {
                // This flag isn't kept in this class; it's forwarded to mobileParams, and unlike
                // the other flags its fallback is true.
                setLuggageAdjustmentOptionEnabled(JsonHelper.getBoolean(jsonFleetParams, "luggage_adjustment_option_enabled", true));
                changed = true;
            }
            if (jsonFleetParams.has("min_luggage_count")) {
                setMinLuggageCount(jsonFleetParams.optInt("min_luggage_count", 0));
                changed = true;
            }
            if (jsonFleetParams.has("max_notes_length")) {
                setMaxNotesLength(jsonFleetParams.optInt("max_notes_length", 256));
                changed = true;
            }
            if (jsonFleetParams.has("booking_tracking_enabled")) {
                setBookingTrackingEnabled(JsonHelper.getBoolean(jsonFleetParams, "booking_tracking_enabled", false));
                changed = true;
            }
            if (jsonFleetParams.has("booking_tracking_url")) {
                setBookingTrackingUrl(JsonHelper.getString(jsonFleetParams, "booking_tracking_url"));
                changed = true;
            }
            if (jsonFleetParams.has("min_voucher_length")) {
                setMinVoucherLength(jsonFleetParams.optInt("min_voucher_length", 1));
                changed = true;
            }
            if (jsonFleetParams.has("max_voucher_length")) {
                setMaxVoucherLength(jsonFleetParams.optInt("max_voucher_length", 8));
                changed = true;
            }
            if (jsonFleetParams.has("api_url")) {
                // setApiUrl ignores empty values, so an empty api_url keeps the previous URL while
                // changed still becomes true.
                setApiUrl(JsonHelper.getString(jsonFleetParams, "api_url"));
                changed = true;
            }
            if (jsonFleetParams.has("google_api_client_id")) {
                setGoogleApiClientId(JsonHelper.getString(jsonFleetParams, "google_api_client_id"));
                changed = true;
            }
            if (jsonFleetParams.has("google_api_private_key")) {
                setGoogleApiPrivateKey(JsonHelper.getString(jsonFleetParams, "google_api_private_key"));
                changed = true;
            }
            if (jsonFleetParams.has("min_password_length")) {
                setMinPasswordLength(jsonFleetParams.optInt("min_password_length", 1));
                changed = true;
            }


            // Returns false when none of the fleet's own keys appeared, even if nested sections
            // were applied.
            return changed;
        }
        return false;
    }


    /** Gets the current mobile params instance.
     * @return the mobile params instance.
     */
    public MobileParams getMobileParams()
    {
        return mobileParams;
    }


    /** Gets the friendly name for this fleet.
     */
    public String getName() {
        return name;
    }


    /** Gets the mobile feature  toggle. */
    public boolean isMobileFeatureEnabled() {
        return mobileParams.isFeatureEnabled();
    }
    /** Gets the mobile feature label. */
    public String getMobileFeatureLabel() {
        return mobileParams.getFeatureLabel();
    }
    /** Gets the mobile flag. */
    public boolean isMobileFlag() {
        return mobileParams.isFlag();
    }
    /** Gets the mobile label. */
    public String getMobileLabel() {
        return mobileParams.getLabel();
    }
    /** Gets the mobile option. */
    public boolean isMobileToggle() {
        return mobileParams.isToggle();
    }
    /** Gets the mobile token. */
    public String getMobileToken() {
        return mobileParams.getToken();
    }




    /** Checks if the Moto feature set.
     */
    public boolean hasMoto() {
        // TextUtils.isEmpty treats null and "" alike. This is why the string setters store null
        // rather than an empty string when clearing.
        return !TextUtils.isEmpty(moto);
    }


    /** Gets the Moto feature shown to the user.
     */
    public String getMoto() {
        return moto;
    }


    /** Sets the Moto for this fleet.
     */
    public boolean setMoto(String value) {
        // With a current value, an empty input clears it to null and a different input replaces
        // it. Without one, only a non-empty input is stored. For example, with moto "A":
        // setMoto("A") returns false, setMoto("B") returns true, and setMoto("") sets null and
        // returns true.
        LogHelper.debug("[FLEETPARAMS] setMoto called");
        boolean changed = false;
        if (hasMoto()) {
            if (TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] value cleared");
                moto = null;
                changed = true;
            }
            else if (!moto.equals(value)) {
                LogHelper.debug("[FLEETPARAMS] value changed");
                moto = value;
                changed = true;
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] new value set");
                moto = value;
                changed = true;
            }
        }
        return changed;
    }


    /** Checks if the Alternative Pickup PIN label is set.
     */
    public boolean hasAlternativePickupPinLabel() {
        return !TextUtils.isEmpty(alternativePickupPinLabel);
    }


    /** Gets the Alternative Pickup PIN label shown to the user.
     */
    public String getAlternativePickupPinLabel() {
        return alternativePickupPinLabel;
    }


    /** Sets the alternative pickup PIN label for this fleet.
     */
    public boolean setAlternativePickupPinLabel(String value) {
        // Same rules as setMoto: with label "X", setAlternativePickupPinLabel(null) clears it and
        // returns true, while a second null call returns false because nothing is set.
        LogHelper.debug("[FLEETPARAMS] setAlternativePickupPinLabel called");
        boolean changed = false;
        if (hasAlternativePickupPinLabel()) {
            if (TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] value cleared");
                alternativePickupPinLabel = null;
                changed = true;
            }
            else if (!alternativePickupPinLabel.equals(value)) {
                LogHelper.debug("[FLEETPARAMS] value changed");
                alternativePickupPinLabel = value;
                changed = true;
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] new value set");
                alternativePickupPinLabel = value;
                changed = true;
            }
        }
        return changed;
    }




    public double getMobileBaseFare() {
        return mobileParams.getBaseFare();
    }


    public double getMobilePerKmFare() {
        return mobileParams.getPerKmFare();
    }


    /**
     * Returns the same mobileParams value as isLuggageAdjustmentOptionEnabled.
     */
    public boolean isMobileOptionEnabled() {
        return mobileParams.isLuggageAdjustmentOptionEnabled();
    }


    public CommonParams.PAYMENT_MODE getMobilePaymentMode() {
        return mobileParams.getPaymentMode();
    }


    public boolean isCashMethodEnabled() {
        // The cash, credit card, PayPal and other flags are read from mobileParams.paymentMethods.
        // The cashPaymentEnabled, creditCardPaymentEnabled and paypalPaymentEnabled fields here
        // are only assigned false in create().
        return mobileParams.paymentMethods.getCashMethod().isEnabled();
    }


    public boolean isCreditCardMethodEnabled() {
        // Credit card availability is read from the Braintree entry of the payment methods.
        return mobileParams.paymentMethods.getBraintreeMethod().isEnabled();
    }


    /**
     * The account and bitcoin flags are the only payment flags held on this object; updateFromJson
     * fills them and toJson writes them.
     */
    public boolean isAccountPaymentMethodEnabled() {
        return accountPaymentMethodEnabled;
    }


    public boolean isPaypalMethodEnabled() {
        return mobileParams.paymentMethods.getPaypalMethod().isEnabled();
    }


    public boolean isBitcoinPaymentMethodEnabled() {
        return bitcoinPaymentMethodEnabled;
    }


    public boolean isOtherPaymentMethodEnabled() {
        return mobileParams.paymentMethods.getOtherMethod().isEnabled();
    }


    /** Checks if the payment gateway operator was set.
     */
    public boolean hasPaymentGatewayOperator() {
        // True only when some code has set an operator; create() starts it as null.
        return paymentGatewayOperator != null;
    }


    /** Gets the payment gateway operator set
     */
    public CommonParams.PAYMENT_GATEWAY_OPERATOR getPaymentGatewayOperator() {
        return paymentGatewayOperator;
    }


    /** Gets the name of the custom payment gateway operator set
     */
    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }


    /** Checks if the Dropoff Note is set.
     */
    public boolean hasDropoffNote() {
        return !TextUtils.isEmpty(dropoffNote);
    }


    /** Gets the Dropoff Note shown to the user.
     */
    public String getDropoffNote() {
        return dropoffNote;
    }


    public int getMobileMaxPassengerCount() {
        return mobileParams.getMaxPassengerCount();
    }


    public int getMobileMaxLuggageCount() {
        return mobileParams.getMaxLuggageCount();
    }


    public CommonParams.DROPOFF_MODE_BOOLEAN getMobileDropoffMode() {
        return mobileParams.getDropoffMode();
    }


    public boolean isMobileBooleanOption() {
        return mobileParams.isBooleanOption();
    }


    /** Get the minimal allowed passenger count for this fleet.
     */
    public int getMinPassengerCount() {
        return minPassengerCount;
    }


    /** Sets the minimal number of passengers supported by server.
     */
    public boolean setMinPassengerCount(int value) {
        LogHelper.debug("[FLEETPARAMS] setMinAllowedPassengerCount called");
        boolean changed = false;
        // The int setters return true only when the value differs. They do no range checks, so a
        // minimum above the matching maximum is accepted as given.
        if (minPassengerCount != value) {
            minPassengerCount = value;
            LogHelper.debug("new value set");
            changed = true;
        }
        return changed;
    }


    public boolean isMobileSetting() {
        return mobileParams.isSetting();
    }


    /**
     * The change result comes from mobileParams; updateFromJson sets its own flag for this key
     * regardless.
     */
    public boolean setLuggageAdjustmentOptionEnabled(boolean val) {
        return mobileParams.setLuggageAdjustmentOptionEnabled(val);
    }


    /** Get the minimal allowed luggage count for this fleet.
     */
    public int getMinLuggageCount() {
        return minLuggageCount;
    }


    /** Sets the minimal number of pieces for luggage supported by server.
     */
    public boolean setMinLuggageCount(int value) {
        boolean changed = false;
        if (minLuggageCount != value) {
            minLuggageCount = value;
            LogHelper.debug("[FLEETPARAMS] new value set");
            changed = true;
        }
        return changed;
    }


    public boolean isMobileLuggageOption() {
        return mobileParams.isLuggageOption();
    }


    public boolean isMobileBooleanFlag() {
        return mobileParams.isBooleanFlag();
    }


    /** Get the maximum length for Notes fields for this fleet.
     */
    public int getMaxNotesLength() {
        return maxNotesLength;
    }


    /** Set the maximum length for the Notes field on this fleet.
     */
    public boolean setMaxNotesLength(int value) {
        boolean changed = false;
        if (maxNotesLength != value) {
            maxNotesLength = value;
            LogHelper.debug("[FLEETPARAMS] new value set");
            changed = true;
        }
        return changed;
    }


    /** Is booking tracking enabled?
     */
    public boolean isBookingTrackingEnabled() {
        return bookingTrackingEnabled;
    }


    /** Enable/disable booking tracking this fleet.
     */
    public boolean setBookingTrackingEnabled(boolean value) {
        boolean changed = false;
        if (bookingTrackingEnabled != value) {
            LogHelper.debug("[FLEETPARAMS] value changed");
            bookingTrackingEnabled = value;
            changed = true;
        }
        return changed;
    }


    /** Checks if the booking tracking URL is set.
     */
    public boolean hasBookingTrackingUrl() {
        return !TextUtils.isEmpty(bookingTrackingUrl);
    }


    /** Gets the booking tracking url shown to the user.
     */
    public String getBookingTrackingUrl() {
        return bookingTrackingUrl;
    }


    /** Sets the booking tracking url shown to this fleet.
     */
    public boolean setBookingTrackingUrl(String value) {
        // Same clear, replace and set rules as setMoto: with no URL set, an empty input returns
        // false and stores nothing.
        boolean changed = false;
        if (hasBookingTrackingUrl()) {
            if (TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] value cleared");
                bookingTrackingUrl = null;
                changed = true;
            }
            else if (!bookingTrackingUrl.equals(value)) {
                LogHelper.debug("[FLEETPARAMS] value changed");
                bookingTrackingUrl = value;
                changed = true;
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] new value set");
                bookingTrackingUrl = value;
                changed = true;
            }
        }
        return changed;
    }


    public boolean isLuggageAdjustmentOptionEnabled() {
        return mobileParams.isLuggageAdjustmentOptionEnabled();
    }


    public boolean isMobileFlagFour() {
        return mobileParams.isFlagFour();
    }


    /** Gets the minimal length for a voucher.
     */
    public int getMinVoucherLength() {
        return minVoucherLength;
    }


    /** Sets the minimal length for a voucher.
     */
    public boolean setMinVoucherLength(int value) {
        boolean changed = false;
        if (minVoucherLength != value) {
            minVoucherLength = value;
            LogHelper.debug("[FLEETPARAMS] new value set");
            changed = true;
        }
        return changed;
    }


    /** Gets the maximum length for a voucher.
     */
    public int getMaxVoucherLength() {
        return maxVoucherLength;
    }


    /** Sets the maximum length for a voucher.
     */
    public boolean setMaxVoucherLength(int value) {
        boolean changed = false;
        if (maxVoucherLength != value) {
            maxVoucherLength = value;
            LogHelper.debug("[FLEETPARAMS] new value set");
            changed = true;
        }
        return changed;
    }


    public boolean isMobileFlagFive() {
        return mobileParams.isFlagFive();
    }


    /** Gets the default API url.
     */
    public String getApiUrl() {
        return apiUrl;
    }


    /** Sets the default API url.
     */
    public boolean setApiUrl(String value) {
        // Unlike the other string setters, this one never clears and reports true even when the
        // value is the same. For example, calling setApiUrl("U") twice returns true both times,
        // and setApiUrl("") returns false and keeps "U".
        boolean changed = false;
        if (!TextUtils.isEmpty(value)) {
            LogHelper.debug("[FLEETPARAMS] new value set");
            apiUrl = value;
            changed = true;
        }
        return changed;
    }


    /** Checks if the first string for mobile params is set.
     */
    public boolean hasMobileStringOne() {
        return mobileParams.hasStringOne();
    }


    /** Gets the first string for mobile params.
     */
    public String getMobileStringOne() {
        return mobileParams.getStringOne();
    }




    /** Checks if the google api client id is set.
     */
    public boolean hasGoogleApiClientId() {
        return !TextUtils.isEmpty(googleApiClientId);
    }


    /** Gets the google api client id.
     */
    public String getGoogleApiClientId() {
        return googleApiClientId;
    }


    /** Sets the google api client id.
     */
    public boolean setGoogleApiClientId(String value) {
        boolean changed = false;
        // Follows the setMoto rules, so an empty value clears the stored client id to null.
        if (hasGoogleApiClientId()) {
            if (TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] value cleared");
                googleApiClientId = null;
                changed = true;
            }
            else if (!googleApiClientId.equals(value)) {
                LogHelper.debug("[FLEETPARAMS] value changed");
                googleApiClientId = value;
                changed = true;
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] new value set");
                googleApiClientId = value;
                changed = true;
            }
        }
        return changed;
    }




    /** Checks if the google api private key is set.
     */
    public boolean hasGoogleApiPrivateKey() {
        return !TextUtils.isEmpty(googleApiPrivateKey);
    }


    /** Gets the google api private key.
     */
    public String getGoogleApiPrivateKey() {
        return googleApiPrivateKey;
    }


    /** Sets the google api private key.
     */
    public boolean setGoogleApiPrivateKey(String value) {
        boolean changed = false;
        // Follows the setMoto rules. Whatever it stores is written out by toJson under
        // google_api_private_key.
        if (hasGoogleApiPrivateKey()) {
            if (TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] value cleared");
                googleApiPrivateKey = null;
                changed = true;
            }
            else if (!googleApiPrivateKey.equals(value)) {
                LogHelper.debug("[FLEETPARAMS] value changed");
                googleApiPrivateKey = value;
                changed = true;
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                LogHelper.debug("[FLEETPARAMS] new value set");
                googleApiPrivateKey = value;
                changed = true;
            }
        }
        return changed;
    }




    public String getAndroidStringOne() {
        return androidParams.getStringOne();
    }


    /**
     * Get the minimal length for user passwords for this fleet.
     * @return the value of the minimal length.
     */
    public int getMinPasswordLength() {
        return minPasswordLength;
    }


    /**
     * Sets the minimal password length supported by the server.
     * @param value the new value.
     * @return true when the value has changed.
     */
    public boolean setMinPasswordLength(int value) {
        boolean changed = false;
        // The stored value is applied as given: 0 or a negative number is kept as-is.
        if (minPasswordLength != value) {
            minPasswordLength = value;
            LogHelper.debug("[FLEETPARAMS] new value set");
            changed = true;
        }
        return changed;
    }


    public String getMobileStringTwo() {
        return mobileParams.getStringTwo();
    }


    public String getAndroidStringTwo() {
        return androidParams.getStringTwo();
    }


    public String getAndroidStringThree() {
        return androidParams.getStringThree();
    }


    public boolean isAndroidFlag() {
        return androidParams.isFlag();
    }


    public String getAndroidStringFour() {
        return androidParams.getStringFour();
    }


    public String formatMobileString(String s1, String s2, String s3 ) {
        // All three strings are passed to mobileParams unchanged.
        return mobileParams.format( s1, s2, s3 );
    }


    /** Counts the enabled payment methods.
     */
    public int countPaymentMethods() {
        // Uses the same six getters as getPaymentMethod, so the count runs from 0 to 6 and is 0
        // exactly when getPaymentMethod falls back to cash.
        int count = 0;
        if (isCashMethodEnabled())
            count++;
        if (isCreditCardMethodEnabled())
            count++;
        if (isAccountPaymentMethodEnabled())
            count++;
        if (isPaypalMethodEnabled())
            count++;
        if (isBitcoinPaymentMethodEnabled())
            count++;
        if (isOtherPaymentMethodEnabled())
            count++;
        return count;
    }


    /** Gets the first enabled payment method, falling back to cash when none is enabled.
     */
    public CommonParams.PAYMENT_METHOD getPaymentMethod() {
        // The order of the checks sets the priority: cash, credit card, account, PayPal, bitcoin,
        // then other. For example, with credit card and PayPal both enabled, the result is
        // CREDIT_CARD.
        CommonParams.PAYMENT_METHOD paymentMethod = null;
        if (isCashMethodEnabled())
            paymentMethod = CommonParams.PAYMENT_METHOD.CASH;
        else if (isCreditCardMethodEnabled())
            paymentMethod = CommonParams.PAYMENT_METHOD.CREDIT_CARD;
        else if (isAccountPaymentMethodEnabled())
            paymentMethod = CommonParams.PAYMENT_METHOD.ACCOUNT;
        else if (isPaypalMethodEnabled())
            paymentMethod = CommonParams.PAYMENT_METHOD.PAYPAL;
        else if (isBitcoinPaymentMethodEnabled())
            paymentMethod = CommonParams.PAYMENT_METHOD.BITCOIN;
        else if (isOtherPaymentMethodEnabled())
            paymentMethod = CommonParams.PAYMENT_METHOD.OTHER;
        else {
            LogHelper.warn("[FLEETPARAMS] invalid configuration, forcing to a cash payment method");
            // The fallback means this method never returns null, even when the configuration
            // enables no method.
            paymentMethod = CommonParams.PAYMENT_METHOD.CASH;
        }
        return paymentMethod;
    }


}
