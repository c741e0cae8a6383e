/*
 * Reads the device's last known position without asking for new fixes. It tries the GPS, network
 * and passive providers in that order, then any enabled provider. get and getLocation return a
 * longitude-first array and cache the last values found in two fields that start at zero.
 * getLocations returns a longitude-first List that it keeps across calls, and it falls back to the
 * previous pair when a scan finds nothing. Every path checks location permission first and returns
 * the cached values if permission is missing.
 */
package zyxd.fish.live.utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLocationManager {
    /**
     * Prefix for log lines from the permission checks.
     */
    private final String TAG = "MyLocationManager_";
    //纬度
    private double latitude = 0f;
    //经度
    private double longitude = 0f;

    /**
     * Stricter entry point: it calls getLocation only when the application exists and both fine
     * and coarse permission are granted; otherwise it returns the cached pair, which is {0.0, 0.0}
     * before any successful read.
     */
    public double[] get(){
        //经度，纬度
        double locationArray[] = {longitude, latitude};
        Application mApp = KBaseAgent.Companion.getApplication();
        if (mApp == null) {
            LogUtil.print(TAG + "application == null");
            return locationArray;
        }
        if (ContextCompat.checkSelfPermission(mApp, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.print(TAG + "NO PERMISSION 1");
            return locationArray;
        }
        if (ContextCompat.checkSelfPermission(mApp, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.print(TAG + "NO PERMISSION 2");
            return locationArray;
        }
        return getLocation();
    }

    /**
     * Lookup path that needs only one of the two permissions. Each successful branch updates the
     * cached fields and returns a new array in the order {longitude, latitude}.
     */
    public double[] getLocation() {
        //经度，纬度
        double locationArray[] = {longitude, latitude};
        // The application is read again here, so calling this directly bypasses the null check in
        // get.
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (context == null) {
            LogUtil.print("天苍苍，野茫茫 1");
            return locationArray;
        }
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            LogUtil.print("天苍苍，野茫茫 2");
            return locationArray;
        }
        // Lookup stops only when both permissions are denied; either one on its own is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.print("天苍苍，野茫茫 3");
            return locationArray;
        }

        // GPS is tried first; a null result moves on to the network provider, then to the passive
        // provider.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LogUtil.print("天苍苍，野茫茫 4:" + latitude + "_" + longitude);
            return new double[]{longitude, latitude};
        } else {
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude(); // 纬度
                longitude = location.getLongitude(); // 经度
                LogUtil.print("天苍苍，野茫茫 5：" + latitude + "_" + longitude);
                return new double[]{longitude, latitude};
            } else {
                location = locationManager
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude(); // 纬度
                    longitude = location.getLongitude(); // 经度
                    LogUtil.print("天苍苍，野茫茫 6：" + latitude + "_" + longitude);
                    return new double[]{longitude, latitude};
                } else {
                    // 判断是否存在
                    List<String> providers = locationManager.getProviders(true);
                    // As a last resort, every enabled provider is tried in the order returned, and
                    // the first non-null fix wins.
                    if (providers != null && providers.size() > 0) {
                        for (String provider : providers) {
                            LogUtil.print("天苍苍，野茫茫 7:" + provider + "_gps");
                            String listenerName = provider;
                            // Empty provider names are skipped, since they cannot be passed to
                            // getLastKnownLocation.
                            if (TextUtils.isEmpty(listenerName))
                                continue;
                            Location tempLocation = locationManager.getLastKnownLocation(listenerName);
                            if (tempLocation != null) {
                                LogUtil.print("天苍苍，野茫茫 8:" + listenerName);
                                latitude = tempLocation.getLatitude();
                                longitude = tempLocation.getLongitude();
                                LogUtil.print("天苍苍，野茫茫 10：" + listenerName + "_" + latitude + "_" + longitude);
                                return new double[]{longitude, latitude};
                            }
                        }
                    }
                    LogUtil.print("天苍苍，野茫茫 9");
                }
            }
        }
        // If no provider had a fix, this is the array built on entry, holding whatever the fields
        // held before the call.
        return locationArray;
    }

    /**
     * Returns false only when both permissions are denied; a single grant, for example coarse
     * without fine, counts as permitted.
     */
    public boolean hasPermission() {
        int num = 0;
        if (ContextCompat.checkSelfPermission(KBaseAgent.Companion.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.logLogic(TAG + "NO PERMISSION 1");
            num++;
        }
        if (ContextCompat.checkSelfPermission(KBaseAgent.Companion.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.logLogic(TAG + "NO PERMISSION 2");
            num++;
        }
        if (num == 2) return false;
        return true;
    }

    /**
     * Shared between getLocations and getLocationByLoop: the loop fills this field in place and
     * returns it, so every assignment below points it back at the same list.
     */
    private List<Double> locationList = new ArrayList<>();

    /**
     * List-based lookup: it returns [longitude, latitude] when a provider has a non-zero fix,
     * otherwise the pair from the previous successful call, or an empty list if there never was
     * one.
     */
    public List<Double> getLocations() {
        Application mApp = KBaseAgent.Companion.getApplication();
        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // Denied permission or no enabled providers return the current list unchanged, which still
        // holds the last pair.
        if (ContextCompat.checkSelfPermission(mApp, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mApp, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return locationList;
        }
        // 判断是否存在
        List<String> providers = locationManager.getProviders(true);
        if (providers == null || providers.size() == 0) {
            return locationList;
        }
        // A copy is taken before clearing, because the loop calls that follow may leave the list
        // empty.
        List<Double> previous = new ArrayList<>(locationList);
        locationList.clear();
        locationList = getLocationByLoop(mApp, providers, LocationManager.GPS_PROVIDER, locationManager);

        // A size of 2 means the loop found and stored a fix; an empty list means that pass found
        // nothing.
        if (locationList != null && locationList.size() == 2) {
            return locationList;
        }

        locationList = getLocationByLoop(mApp, providers, LocationManager.NETWORK_PROVIDER, locationManager);
        if (locationList != null && locationList.size() == 2) {
            return locationList;
        }

        locationList = getLocationByLoop(mApp, providers, LocationManager.PASSIVE_PROVIDER, locationManager);
        if (locationList != null && locationList.size() == 2) {
            return locationList;
        }

        // no provider filter: take any enabled provider
        locationList = getLocationByLoop(mApp, providers, null, locationManager);
        if (locationList != null && locationList.size() == 2) {
            return locationList;
        }
        // Example: a previous call stored [116.4, 39.9] and now every provider returns null, so
        // the list is empty here and gets those two values back.
        if (locationList.isEmpty()) {
            locationList.addAll(previous);
        }
        return locationList;
    }

    /**
     * Scans the providers for the first one that matches providerStr and has a usable fix, stores
     * it in locationList as longitude then latitude, and returns locationList. Matching no
     * provider leaves the list as it was.
     */
    private List<Double> getLocationByLoop(Application mApplication, List<String> providers, String providerStr, LocationManager locationManager) {
        if (ContextCompat.checkSelfPermission(mApplication, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mApplication, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return locationList;
        }
        for (String provider : providers) {
            LogUtil.d("MyLocationManager", "我的老家啊啊啊啊啊 哒哒哒：" + provider);
            String listenerName = provider;
            if (TextUtils.isEmpty(listenerName))
                continue;
            // A null or empty providerStr accepts every provider; otherwise only the provider
            // whose name equals it is read.
            if (TextUtils.isEmpty(providerStr) || TextUtils.equals(providerStr, listenerName)) {
                Location location = locationManager.getLastKnownLocation(listenerName);
                if (location == null) {
                    continue;
                }
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Fixes with a latitude or longitude of exactly 0 are skipped, so a fix on the
                // equator or the prime meridian is never used.
                if (latitude == 0 || longitude == 0) {
                    continue;
                }
                LogUtil.d("MyLocationManager", "我的老家啊啊啊啊啊 啦啦啦：" + listenerName + "_" + longitude + "_" + latitude);
                // The list is cleared before adding, so it never holds more than one pair.
                locationList.clear();
                locationList.add(location.getLongitude());
                locationList.add(location.getLatitude());
                LogUtil.d("MyLocationManager", "我的老家啊啊啊啊啊 哈哈哈哈：" + listenerName + "_" + location.getLongitude() + "_" + location.getLatitude());
                // The first usable provider wins; later providers in the list are not read.
                break;
            }
        }
        return locationList;
    }

}
