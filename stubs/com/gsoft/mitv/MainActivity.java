// Stand-in for the mitv P2P engine service (bound for "mitv" links), on port 9002 (see P2PService).
package com.gsoft.mitv;

import com.forcetech.service.P2PService;

public class MainActivity extends P2PService {
    @Override
    protected int port() {
        return 9002;
    }
}
