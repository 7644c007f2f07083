package com.fentenix.openid.apppaysystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.fentenix.openid.apppaysystem.encryption.EncryptUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public final class Global {

    public static String TAG = "Global";
    private static Context context;
    private static boolean isDebug = false;
    public static String sUUID = null;
    public static boolean sIsInit = false;
    public static JSONObject diskSpace;
    public static String screen;
    public static String network;
    public static String operator;
    public static String cpuAbi;
    
    public static final String PAUSE_TIME = "pause_time", RESUME_TIME = "resume_time",
    		STATISTICS_RUN_TIME = "statistics_run_time",
    		EMPTY = "",NOT_AVALIBLE = "N/A";
    public static String deviceName, model, manufacturer, osVersion;
    
    public static String timezone,deviceId,language,country,terminalId;
    public static String bootTime;
    public static String mac;
    public static final void init(final Context c) {
        setContext(c);
        setIsInit(true);
        sUUID = UUID.randomUUID().toString();
    }
    
    public static final Context getContext() {
    	if(context == null) {
    		Log.e(TAG, "Global's Context is NULL");
    	}
        return context;
    }
    
    public static final void setContext(final Context c) {
        context = c;
        try {
        	ApplicationInfo appInfo = c.getApplicationInfo();
    		
            isDebug = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if(isDebug) {
	            Log.w("Global", "HEY MAN!! DEBUG is ON");
            }
        } catch(Exception e) {
            isDebug = false;
        }
    }
    
    public static final Looper getMainLooper() {
        return context != null ? context.getMainLooper() : null;
    }
    
    public static final String getPackageName() {
        return context != null ? context.getPackageName() : null;
    }
    
    public static final File getFilesDir() {
        return context != null ? context.getFilesDir() : null;
    }

    public static final void sendBroadcast(final Intent intent) {
    	if(context != null)
    		context.sendBroadcast(intent);
    }
    public static final Intent registerReceiver(BroadcastReceiver receiver,IntentFilter filter) {
    	return context != null ? context.registerReceiver(receiver, filter) : null;
    }
    public static final void unregisterReceiver(BroadcastReceiver receiver) {
    	if(context != null)
    		context.unregisterReceiver(receiver);
    }
    public static final Object getSystemService(String name) {
    	return context != null ? context.getSystemService(name) : null;
    }
    public static final void revokeUriPermission(Uri uri, int modeFlags) {
    	if(context != null)
    		context.revokeUriPermission(uri, modeFlags);
    }
    public static final String getUUID() {
        return sUUID;
    }

    public static boolean isIsInit() {
        return sIsInit;
    }

    public static void setIsInit(boolean isInit) {
        sIsInit = isInit;
    }
    
    public static String getDeviceID() {
        if(deviceId != null) {
            return deviceId;
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
        try {
            deviceId = mTelephonyMgr.getDeviceId();
        } catch(Exception e) {
            deviceId = NOT_AVALIBLE;
            Log.e(TAG, "get device id fail", e);
        }
        return deviceId;
    }


    // 获取wlan0网卡的IPv4地址
    public static String getHardwareAddress() {
    	if(mac != null)
    		return mac;// if mac has value , call it directly
        try {
            final List<NetworkInterface> nets = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface netint : nets) {
                if (netint.getDisplayName().equals("wlan0")) {
                    Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
					List<InetAddress> ad = Collections.list(inetAddresses);
					for (InetAddress inetAddress : ad) {
						if (inetAddress instanceof Inet4Address) {
							mac = inetAddress.getHostAddress();
							return mac;
						}
					}
                }
                
            }
        } catch (SocketException ex) {
            Log.e(TAG, "getHardwareAddress fail", ex);
        }
        return null;
    }
    
    
    public static String getDeviceMacAddress() {
    	if(NetworkDash.isAvailable()){  
            if(!NetworkDash.isWifi()){
            	return getHardwareAddress();
            }else{
            	return WifiDash.getMacAddress();
            }  
        } 
    	return EMPTY;
    }

    public static String getScreenDisplay(){
    	if(screen != null){
    		return screen;
    	}
    	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics  dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screen = new StringBuilder(String.valueOf(dm.widthPixels))
				.append("*").append(dm.heightPixels).toString();
		return screen;
    }
    
    public static String getNetwork(){
    	NetworkState state = NetworkDash.getCurrState();
    	return state.getType().getName();
    }
    
    public static String getOperator(){
    	if(operator != null)
    		return operator;
    	
    	operator = NetworkDash.getIMSIProvider().getName();
    	
    	return operator;
    }
    
    public static String getIMSI(){
    	String ims = NetworkDash.getIMSI();
    	if(ims == null)
    		ims = EMPTY;
    	return ims;
    }
    
    public static String getCompleteIMSI(){
    	String ims = NetworkDash.getCompleteIMSI();
    	if(ims == null)
    		ims = EMPTY;
    	return ims;
    }
    
    public static String getCpuInfo() {
    	
    	if(cpuAbi != null)
    		return cpuAbi;
    	
		String line = "";
		String[] cpuInfo = { "", "" }; // 1-cpu型号 //2-cpu频率

		String[] fields;
		
		try {

			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader reader = new BufferedReader(fr, 8192);

			line = reader.readLine();
			fields = line.split("\\s+");
			for (int i = 2; i < fields.length; i++) {
				cpuInfo[0] = cpuInfo[0] + fields[i] + " ";
			}

			line = reader.readLine();
			fields = line.split("\\s+");
			cpuInfo[1] += fields[2];

			reader.close();
		} catch (IOException e) {
			Log.e(TAG, "getCpuInfo fail", e);
		}
		cpuAbi = cpuInfo[0];
    	return cpuAbi;
	}
    
    public static JSONObject getDiskSpace(){
    	try{
    		if(diskSpace != null)
    			return diskSpace;
    		diskSpace = new JSONObject();
	    	long externalDisk = StorageDash.getExternalInfo().getAvailableSize();
	    	long internalDisk = StorageDash.getInnerInfo().getAvailableSize();
	    	
	    	diskSpace.put("external", externalDisk);
	    	diskSpace.put("innernal", internalDisk);
	    	return diskSpace;
    	}catch(Exception e){
			Log.e(TAG, "get disk space fail", e);
    	}
    	return null;
    }
    
    public static String getModel(){
    	if(model != null)
    		return model;
    	
    	model = Build.MODEL;
    	return model;
    }
    
    public static String getManufacturer(){
    	if(manufacturer != null)
    		return manufacturer;
    	
    	manufacturer = Build.MANUFACTURER;
    	return manufacturer;
    }
    
    public static String getOsVersion(){
    	if(osVersion != null)
    		return osVersion;
    	
    	osVersion = "Android " + Build.VERSION.RELEASE;
    	return osVersion;
    }
    
    public static final boolean isMainThread() {
 		return Global.getMainLooper().getThread() == Thread.currentThread();
 	}
    
    public static final String getDisplayName() {
    	return Build.DISPLAY;
    }
    
    public static String getTimeZone(){
    	TimeZone tz = TimeZone.getDefault();
    	return tz.getDisplayName(false, tz.SHORT);
    }
    
    public static String getTerminalId(){
    	if(terminalId != null)
    		return terminalId;
    	
    	//MD5（手机串号1+AndroidId+手机mac地址）
    	String deviceId = getDeviceID();
		String androidId = getAndroidId();
		String deviceMac = WifiDash.getMacAddress();
		terminalId = EncryptUtil.md5(deviceId + androidId + deviceMac);
    	return terminalId;
    }
    
    public static String getAndroidId(){
    	if(context != null){
    		String androidId = Settings.System.getString(
            		context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? EMPTY : androidId;
    	}
		return EMPTY;
    }
    
    public static boolean isDebug() {
        return isDebug;
    }
    
    public static GsmCellLocation getGsmLocation() {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			return (GsmCellLocation) tm
					.getCellLocation();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }

	public static Location getLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria c = new Criteria();
        String providerName = lm.getBestProvider(c, true);
        
		return providerName == null ? null : lm.getLastKnownLocation(providerName);
	}
}
