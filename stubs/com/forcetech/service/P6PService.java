// Stand-in for the force P2P library's p6p engine service (see P2PService), on port 9910.
package com.forcetech.service;

public class P6PService extends P2PService {
    @Override
    protected int port() {
        return 9910;
    }
}
