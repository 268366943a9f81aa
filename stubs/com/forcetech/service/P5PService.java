// Stand-in for the force P2P library's p5p engine service (see P2PService), on port 9909.
package com.forcetech.service;

public class P5PService extends P2PService {
    @Override
    protected int port() {
        return 9909;
    }
}
