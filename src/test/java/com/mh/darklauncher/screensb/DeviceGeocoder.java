package com.mh.darklauncher.screensb;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for these tests: names the city of a few known places (within ~50 km), as a
 * phone's geocoder does; Robolectric's own answers nothing for a Geocoder the app makes itself.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    private static final Object[][] CITIES = {
            {52.52, 13.405, "Berlin"},
            {40.713, -74.006, "New York"},
    };

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] city : CITIES) {
            if (Math.abs((double) city[0] - latitude) < 0.5 && Math.abs((double) city[1] - longitude) < 0.5) {
                Address address = new Address(Locale.getDefault());
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                address.setLocality((String) city[2]);
                found.add(address);
            }
        }
        return found;
    }
}
