package com.peldeno.publib;

parcelable ShipInfo;
