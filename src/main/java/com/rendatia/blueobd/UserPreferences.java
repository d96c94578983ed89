/*
 * Keeps app-wide settings and scan results in one in-memory object shared by every screen: car
 * choice, flashlight flag, Bluetooth device and socket, OBD values, language, report texts and
 * trouble codes. The single instance is created when the class loads and handed out by
 * getInstance. The private constructor stops other code from making more, though setInstance can
 * swap it. Nothing here is written to disk, so values last only as long as the process.
 */
package com.rendatia.blueobd;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.ArrayList;

public class UserPreferences {
    /**
     * Created at class load, so getInstance returns a usable object unless setInstance has been
     * given null.
     */
    private static UserPreferences instance = new UserPreferences();
    private boolean bluetoothConection;
    /**
     * Defaults to false, so the first flashlight click on Android M and later tries to turn the
     * torch on.
     */
    private boolean flashlight;
    private boolean counterEnable;
    /**
     * Device and socket shared across screens; both stay null until their setters are called.
     */
    private BluetoothDevice bluetoothDevice;
    private BluetoothSocket globalSocket;
    /**
     * Brand index; it defaults to 0, which HomeActivity shows as the generic circle logo.
     */
    private int carchoice;
    private int counter;
    private int section;
    private String valuePid;
    private String valueName;
    private String valueResult;
    private String valuecommand;
    private String obd;
    private String obdAddress;
    private String language;
    private String pids;
    private String dtcCodeReport;
    private String solutionGenReport;
    private String solutionTratautoReport;
    private String dateReport;
    /**
     * Starts as an empty list, so getDtcCodes returns a list rather than null until setDtcCodes
     * replaces it.
     */
    private ArrayList<String> dtcCodes = new ArrayList<String>();
    private String license;

    public static UserPreferences getInstance() {
        return instance;
    }

    /**
     * Replaces the shared object for every later getInstance caller; values on the old object are
     * not carried over.
     */
    public static void setInstance(UserPreferences instance) {
        UserPreferences.instance = instance;
    }

    private UserPreferences() {
    }

    //region GET
    public Boolean getFlashlight() { return flashlight; }
    public String getValuePIDS() {
        return pids;
    }
    public BluetoothDevice getDevice() { return bluetoothDevice; }
    public BluetoothSocket getSocketBluetooth(){ return globalSocket; }
    public String getLanguage() { return language; }
    public String getValue() { return obd; }
    public String getValueOBD() { return obdAddress; }
    public String getDtcCodeReport() { return dtcCodeReport; }
    public String getSolutionTratauto() { return solutionTratautoReport; }
    public String getSolutionGenReport() { return solutionGenReport; }
    public String getDateReport() { return dateReport; }
    /**
     * Returns the stored list itself, so changes a caller makes are seen by every other reader.
     */
    public ArrayList getDtcCodes() { return dtcCodes; }
    public String getValueLic() {return license; }
    public boolean getValuebluetoothConection() {
        return bluetoothConection;
    }
    public boolean getCounterEnable() { return counterEnable; }
    public int getCarChoice() {
        return carchoice;
    }
    public int getCounter() {return counter; }
    public int getSection() {return section; }
    //endregion

    //region SET
    public void setFlashlight(Boolean flashlight) { this.flashlight = flashlight; }
    public void setValuePIDS(String pids) {
        this.pids = pids;
    }
    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }
    public void setSocketBluettoh(BluetoothSocket globalSocket)
    {
        this.globalSocket = globalSocket;
    }
    public void setLanguage(String language) { this.language = language; }
    public void setValue(String obd) { this.obd = obd; }
    public void setValueOBD(String obdAddress) { this.obdAddress = obdAddress; }
    public void setDtcCodeReport(String dtcCodeReport) { this.dtcCodeReport = dtcCodeReport; }
    public void setSolutionTratautoReport(String solutionTratautoReport) { this.solutionTratautoReport = solutionTratautoReport; }
    public void setSolutionGenReport(String solutionGenReport) { this.solutionGenReport = solutionGenReport; }
    public void setDateReport(String dateReport) { this.dateReport = dateReport; }
    /**
     * Stores the given reference as it is, so later edits the caller makes to that list show up
     * here too.
     */
    public void setDtcCodes(ArrayList dtcCodes) { this.dtcCodes = dtcCodes; }
    public void setValueLic(String license) {this.license = license; }
    public void setValueBluetoothConection(boolean bluetoothConection) { this.bluetoothConection = bluetoothConection; }
    public void setCounterEnable(boolean counterEnable) { this.counterEnable = counterEnable; }
    public void setCarChoice(int carchoice) {this.carchoice = carchoice; }
    public void setCounter(int counter) { this.counter = counter; }
    public void setSection(int section) { this.section = section; }
    //endregion
}
