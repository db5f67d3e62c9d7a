// Stand-in for Tencent WSTT GT's com.tencent.wstt.gt.GTRLog (the GT performance-log tool is not
// served): whether its log window is open. There is no GT log window here, so it stays closed
// unless something sets it.
package com.tencent.wstt.gt;

public class GTRLog {
    public static boolean isOpen;
}
