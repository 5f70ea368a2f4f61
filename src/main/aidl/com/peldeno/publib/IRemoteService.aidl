package com.peldeno.publib;

import com.peldeno.publib.JobProcess;

// The central service (com.peldeno.navi.service.LocationService) as the UI sees it: actions go in
// as name + string params, answers come back through the registered JobProcess.
interface IRemoteService {
    void actionJob(String action, String params);
    void registerCallback(JobProcess jobProcess);
}
