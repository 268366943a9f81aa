// Stand-in for the force P2P library's p4p engine service (see P2PService), on port 9908.
package com.forcetech.service;

public class P4PService extends P2PService {
    @Override
    protected int port() {
        return 9908;
    }
}
