// Stand-in for the force P2P library's p3p engine service (see P2PService), on port 9907.
package com.forcetech.service;

public class P3PService extends P2PService {
    @Override
    protected int port() {
        return 9907;
    }
}
