// Stand-in for the force P2P library's p9p engine service (see P2PService), on port 9913.
package com.forcetech.service;

public class P9PService extends P2PService {
    @Override
    protected int port() {
        return 9913;
    }
}
