// Stand-in for the MSA OAID SDK's default id result (com.bun.miitmdid), not served by any registry:
// no identifier provider here, so it reports "not supported" and no id.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return null;
    }
}
