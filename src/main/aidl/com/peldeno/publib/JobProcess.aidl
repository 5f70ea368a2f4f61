package com.peldeno.publib;

import com.peldeno.publib.ShipInfo;

// The callback the UI registers with IRemoteService: the service's answers as name + string results.
interface JobProcess {
    void nextJob(String action, String results);
    void updateShips(in List<ShipInfo> ships, int type);
    void updateAroundShips(in List<ShipInfo> ships);
}
