package com.peldeno.baidutts;

public final class R {
    private R() {
    }
}
