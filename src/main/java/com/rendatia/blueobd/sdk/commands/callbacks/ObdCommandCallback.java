/*
 * Receives computed results; TroubleCodesCommand and ResetTroubleCodesCommand call the String
 * overload from performCalculations.
 */
package com.rendatia.blueobd.sdk.commands.callbacks;

public interface ObdCommandCallback {
    void didFinishPerformCalculations(String commandName, String pid, String data, String unit, String info);
    void didFinishPerformCalculations(String commandName, String pid, double[] data, String unit, String info);
}
