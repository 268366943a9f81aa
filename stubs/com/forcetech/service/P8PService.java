// Stand-in for the force P2P library's p8p engine service (see P2PService), on port 9912.
package com.forcetech.service;

public class P8PService extends P2PService {
    @Override
    protected int port() {
        return 9912;
    }
}
