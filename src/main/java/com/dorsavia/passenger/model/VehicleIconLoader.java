/*
 * Runnable that asks the fleet for one key's icon and discards the result, so running it on
 * another thread only fills the cache.
 */
package com.dorsavia.passenger.model;

/** Loads one vehicle type's icon into the fleet's cache.
 */
public class VehicleIconLoader implements Runnable {


    private final FleetParams fleetParams;
    private final String key;


    public VehicleIconLoader(FleetParams fleetParams, String key) {
        this.fleetParams = fleetParams;
        this.key = key;
    }


    @Override
    public void run() {
        fleetParams.getVehicleTypeIcon(key);
    }
}
