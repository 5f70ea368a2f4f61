// Stand-in for the MSA OAID SDK's result listener (com.bun.miitmdid), not served by any registry.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
