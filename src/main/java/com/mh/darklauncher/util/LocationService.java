/*
 * Registers as listener on each enabled GPS or network provider and seeds the stored fix with the
 * newer of their last known ones. Every later callback arrives on the main looper and overwrites
 * that one field, which both coordinate getters read. Updates are removed on destroy only when the
 * activity is a LifecycleOwner.
 */
package com.mh.darklauncher.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Current position of the device from LocationManager: the last known fix of the GPS or network
 * provider at start, then every update those providers send while the screen that made it is
 * open. Updates stop when that screen is destroyed.
 */
public class LocationService implements LocationListener {
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation;

    @SuppressLint("MissingPermission")
    public LocationService(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean permitted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Without a manager or either permission, canGetLocation stays false, no listener or
        // observer is added, and both getters return 0.
        if (locationManager == null || !permitted)
            return;

        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider))
                    continue;
                // Set once a provider reports enabled and before the request, so it stays true
                // even if the request below throws.
                canGetLocation = true;
                // Zero minimum time and distance ask for every update the provider produces.
                locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the later fix by time: a GPS fix at time 1000 and a network fix at 2000
                // leave the network one stored.
                if (last != null && (location == null || last.getTime() > location.getTime()))
                    location = last;
            } catch (Exception e) {
                // A failure on one provider is logged and the loop still tries the next.
                e.printStackTrace();
            }
        }

        if (activity instanceof LifecycleOwner)
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY)
                    stopUsingLocation();
            });
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // 0 until any fix exists, which cannot be told apart from a real zero coordinate.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    private void stopUsingLocation() {
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Replaces the fix whatever its provider or age, so the most recent callback wins.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
