// Stand-in for the force P2P library's p7p engine service (see P2PService), on port 9911.
package com.forcetech.service;

public class P7PService extends P2PService {
    @Override
    protected int port() {
        return 9911;
    }
}
